package risk;

import com.yy.common.utils.SystemUtils;

import app.base.InitApp;
import app.utils.AdbUtils;

/** The device's risk signs for the server. */
public class RiskUtils {

    /** 0 for none, one more for USB debugging on and one more for developer options on. */
    public static int getRiskLevel() {
        return (AdbUtils.isAdbEnabled(InitApp.getAppContext()) ? 1 : 0) + (SystemUtils.isCommandOpen() ? 1 : 0);
    }

    /** The risk SDK's device token; this build has no risk SDK, so it is empty. */
    public static String getBlackBox() {
        return "";
    }
}
