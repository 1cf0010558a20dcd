/*
 * The context-free forms read the application context from InitApp, and dp rounding is delegated
 * to the ad module's DensityUtil so both modules round alike.
 */
package com.yy.common.utils;

import android.content.Context;

import com.vallaria.ad.utils.DensityUtil;

import app.base.InitApp;

/** Converts between dp, sp and pixels on the screen's density. */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dp2px(float dp) {
        return dp2px(InitApp.getAppContext(), dp);
    }

    public static int sp2px(float sp) {
        return Math.round(sp * InitApp.getAppContext().getResources().getDisplayMetrics().scaledDensity);
    }

    public static int px2dp(Context context, int px) {
        // Density is a float, so this divides in floating point: 90px at density 2.0 gives 45, and
        // 91px rounds 45.5 up to 46.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
