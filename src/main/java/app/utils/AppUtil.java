package app.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

import java.util.List;

/** The app's state on the device, and the notice types as reports name them. */
public class AppUtil {
    /** A notice type as reports group it: the guide and auto-bootstrap kinds by their kind, others as they are. */
    public static String mapNoticeType(String noticeType) {
        if (noticeType == null) return "";
        if (noticeType.startsWith("auto_bootstrap")) return "auto_bootstrap";
        if (noticeType.startsWith("guide")) return "guide";
        return noticeType;
    }

    /** Whether a process of {@code packageName} is in the foreground. */
    public static boolean isAppInForeground(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isKeyguardLocked(Context context) {
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }
}
