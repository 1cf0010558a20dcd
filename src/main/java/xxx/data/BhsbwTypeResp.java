package xxx.data;

import java.util.ArrayList;

/** Reply with the recognition types the server offers. */
public class BhsbwTypeResp extends BaseBean {
    public ArrayList<BhsbwTypeInfo> data;
}
