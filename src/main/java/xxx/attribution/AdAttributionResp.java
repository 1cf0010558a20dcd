package xxx.attribution;

import xxx.data.BaseBean;

/** Reply to an ad attribution report. */
public class AdAttributionResp extends BaseBean {
}
