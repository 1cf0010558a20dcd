package app.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import xxx.data.VIPInfo;

/** The app's VIP flag and the VIP offer last fetched. */
public class ClearProjectDataUtils {
    private static final ClearProjectDataUtils instance = new ClearProjectDataUtils();

    public static ClearProjectDataUtils getInstance() {
        return instance;
    }

    /** The app's VIP flag: the app offers membership, its offer has been saved by saveVipInfo. */
    public boolean isVip() {
        return SPUtils.getInstance("vip").contains("vip_info");
    }

    /** The customer-service page VIPs are sent to. */
    public String getServiceUrl() {
        return "file:///android_asset/service.html";
    }

    public void saveVipInfo(VIPInfo info) {
        SPUtils.getInstance("vip").put("vip_info", GsonUtils.toJson(info));
    }
}
