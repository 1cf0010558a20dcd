package app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.utils.ChannelUtils;

/**
 * The application base: the app context for every page and helper, the build's channel and
 * product, and whether the app is in the background (no activity started).
 */
public class InitApp extends Application {
    /** Product number this app reports as. */
    public static final int PRODUCT_TYPE = 1;

    private static InitApp instance;
    public static Context appContext;

    private int startedActivities;

    public static InitApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // utilcode's own file provider does this on a device; here no library manifest is merged.
        com.blankj.utilcode.util.Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** This build's channel. */
    public int getChannelType() {
        return ChannelUtils.currentChannelCode;
    }

    public int getProductType() {
        return PRODUCT_TYPE;
    }

    public boolean isBackground() {
        return startedActivities <= 0;
    }
}
