package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.InitApp;
import xxx.data.AppContent;
import xxx.data.NetworkGuideConfigsBean;

/**
 * The clean flow's config, kept in SharedPreferences ("clean_config") with a default for each value:
 * the notices' result copy (a JSON list of {@link AppContent} under "app_contents") and the flow's
 * switches.
 */
public class CleanConfigUtils {
    private static final String PREFS = "clean_config";
    public static final String KEY_APP_CONTENTS = "app_contents";
    public static final String KEY_BOOTSTRAP_ENABLED = "bootstrap_enabled";
    public static final String KEY_GUIDE_ENABLED = "guide_enabled";
    public static final String KEY_MAIN_PAGE_INCOME_DISPLAY = "main_page_income_display";
    public static final String KEY_SPEED_UP_MODE = "speed_up_mode";
    /** The home's guide settings, a JSON {@link xxx.data.GuideConfigBean}. */
    public static final String KEY_GUIDE_CONFIG = "guide_config";

    private static final CleanConfigUtils instance = new CleanConfigUtils();

    /** The config as read: the notices' result copy. */
    public static class Config {
        private final List<AppContent> appContents;

        Config(List<AppContent> appContents) {
            this.appContents = appContents;
        }

        public List<AppContent> getAppContents() {
            return appContents;
        }
    }

    public static CleanConfigUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return InitApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Config getConfig() {
        AppContent[] contents = new Gson().fromJson(prefs().getString(KEY_APP_CONTENTS, "[]"), AppContent[].class);
        return new Config(new ArrayList<>(Arrays.asList(contents)));
    }

    /** The config is local, so it is always in place. */
    public boolean isConfigDone() {
        return true;
    }

    /** Whether the interstitial after an auto-bootstrap notice is on (off unless set). */
    public boolean isBootstrapEnabled() {
        return prefs().getBoolean(KEY_BOOTSTRAP_ENABLED, false);
    }

    /** Whether the interstitial after an auto-guide notice is on (off unless set). */
    public boolean isGuideEnabled() {
        return prefs().getBoolean(KEY_GUIDE_ENABLED, false);
    }

    /** Whether the main page shows the income entry (off unless set). */
    public boolean isMainPageIncomeDisplay() {
        return prefs().getBoolean(KEY_MAIN_PAGE_INCOME_DISPLAY, false);
    }

    /** Whether the Wi-Fi home works in speed-up mode (off unless set). */
    public boolean isSpeedUpMode() {
        return prefs().getBoolean(KEY_SPEED_UP_MODE, false);
    }

    public static final String KEY_NETWORK_GUIDE_CONFIGS = "network_guide_configs";

    /** The task guide's tasks and notice: the stored JSON, else the app's network_guide_configs.json; null if neither reads. */
    public NetworkGuideConfigsBean getNetworkGuideConfigs() {
        String json = prefs().getString(KEY_NETWORK_GUIDE_CONFIGS, null);
        try (Reader in = json != null ? new StringReader(json) : new InputStreamReader(
                InitApp.getAppContext().getAssets().open(KEY_NETWORK_GUIDE_CONFIGS + ".json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, NetworkGuideConfigsBean.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The home's guide settings; by default the translucent clean guide is on and the common guide does not repeat. */
    public xxx.data.GuideConfigBean getGuideConfig() {
        String json = prefs().getString(KEY_GUIDE_CONFIG, null);
        return json == null ? new xxx.data.GuideConfigBean() : new Gson().fromJson(json, xxx.data.GuideConfigBean.class);
    }

    /** This build has no recommended guide, so none runs. */
    public static boolean runGuideJump(boolean force) {
        return false;
    }
}
