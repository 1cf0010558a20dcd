package app.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.Date;

import xxx.data.UserInfo;
import xxx.data.VIPInfo;

/** The user's VIP state and the VIP offer last fetched. */
public class ClearProjectDataUtils {
    private static final ClearProjectDataUtils instance = new ClearProjectDataUtils();

    public static ClearProjectDataUtils getInstance() {
        return instance;
    }

    /** A signed-in user whose membership is lifetime (type 4) or not yet expired. */
    public boolean isVip() {
        UserInfo user = UserInfoUtils.getInstance().getUserInfo();
        if (user == null) {
            return false;
        }
        Integer type = user.getMemberType();
        return (type != null && type == 4) || (user.getExpireTime() != null && user.getExpireTime().after(new Date()));
    }

    /** The customer-service page VIPs are sent to. */
    public String getServiceUrl() {
        return "file:///android_asset/service.html";
    }

    public void saveVipInfo(VIPInfo info) {
        SPUtils.getInstance("vip").put("vip_info", GsonUtils.toJson(info));
    }
}
