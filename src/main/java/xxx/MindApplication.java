package xxx;

import app.base.InitApp;
import app.utils.ShortcutSetup;
import com.vallaria.ad.confusion.AdSdkInfo;

/** The application of this build. */
public class MindApplication extends InitApp {
    @Override
    public void onCreate() {
        super.onCreate();
        ShortcutSetup.createDynamicShortcuts(this);
        AdSdkInfo.init(this);
    }

    public static MindApplication getInstance() {
        return (MindApplication) InitApp.getInstance();
    }

    /** When a splash ad last showed; none shows in this build. */
    public long getmLastShowSplashTime() {
        return 0;
    }
}
