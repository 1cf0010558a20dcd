package xxx;

import app.base.InitApp;
import app.utils.ShortcutSetup;

/** The application of this build. */
public class MindApplication extends InitApp {
    @Override
    public void onCreate() {
        super.onCreate();
        ShortcutSetup.createDynamicShortcuts(this);
    }
}
