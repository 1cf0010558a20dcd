package xxx.event;

import xxx.data.CleanAdConfigBean;

/** An ad's news, posted on EventBus by the app's ad calls: it loaded or it showed, with its type and place. */
public class AdEvent {
    public static final int STATUS_SHOW = 1;
    public static final int STATUS_LOADED = 2;

    public final int status;
    /** The app's ad type: 2 native, 3 interstitial, 5 reward video. */
    public final int adType;
    /** The ad place. */
    public final int adScene;
    public final CleanAdConfigBean adConfig;

    public AdEvent(int status, int adType, int adScene, CleanAdConfigBean adConfig) {
        this.status = status;
        this.adType = adType;
        this.adScene = adScene;
        this.adConfig = adConfig;
    }
}
