package app.utils;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import xxx.data.UserInfo;
import xxx.data.VIPInfo;

/**
 * Sign-in stand-in: the sign-in service cannot be had here, so nobody signs in; only a test's own
 * call may set a user. The VIP offer is the one the app ships (assets/vip_info.json).
 */
public class UserInfoUtils {
    private static final String PREFS = "user";
    private static final String VIP_OFFER = "vip_info.json";
    private static final UserInfoUtils instance = new UserInfoUtils();
    private UserInfo userInfo;

    public static UserInfoUtils getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    /** Answers no user. */
    public void login(Context context, Object from, String type, Function1<? super UserInfo, Unit> callback) {
        callback.invoke(null);
    }

    /** Keeps the user as it is: there is no service to ask. */
    public void refreshUserInfo(Context context, String userId, Function0<Unit> done) {
        done.invoke();
    }

    /** The VIP offer the app ships: its level and price list; null when it cannot be read. */
    public void fetchVipInfo(Context context, Function1<? super VIPInfo, Unit> callback) {
        callback.invoke(GsonUtils.fromJson(ResourceUtils.readAssets2String(VIP_OFFER), VIPInfo.class));
    }

    public void saveUserId(Context context, String userId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("YY_USER_ID_SP", userId).apply();
    }

    public String getSpString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    /** Whether the signed-in user's pages open in their detailed form: no user, so never. */
    public boolean isDetailMode() {
        return false;
    }
}
