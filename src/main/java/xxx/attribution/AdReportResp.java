package xxx.attribution;

import xxx.data.BaseBean;

/** Reply to an ad show or click report. */
public class AdReportResp extends BaseBean {
}
