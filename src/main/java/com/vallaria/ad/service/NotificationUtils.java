package com.vallaria.ad.service;

/** The app's resident notification: whether the user may swipe it away. */
public class NotificationUtils {
    private static boolean notificationCancelable = true;

    public static void setNotificationCancelable(boolean cancelable) {
        notificationCancelable = cancelable;
    }
}
