package xxx.attribution;

import xxx.data.BaseBean;

/** Reply to an attribution call: the source this install is attributed to, 0 when none. */
public class AttributionSourceResp extends BaseBean {
    public int attributeSource;
}
