package xxx.constant;

/** How the app shows its content and its ads, and where the ad config came from. */
public class ShowWayConstants {
    /** The show way the server's config sets; at 2 or below requests need storage access. */
    public static int showWay;
    /** A result page's interstitial. */
    public static final int RESULT_INTERSTITIAL = 5;
    public static final int REWARD = 1;
    public static final int SERIAL_TASK = 2;
    /** The show way of a clean's result whose ad showed early and ended the animation. */
    public static final String ADVANCE_EXPOSURE = "advance_exposure";
    public static final int LUCKY_SIGN = 3;
    public static final int IMAGE_RECOGNITION = 4;
    /** Whether the home's translucent clean guide shows again once it has run; off. */
    public static boolean SHOW_TRAN_GUIDE = false;
    /** The ad config is local (ConfigUtils), not from a server. */
    public static String configBeanDataFrom = "local";
    /** A reward ad that unlocks a function (the health check). */
    public static final int FUNCTION_UNLOCK = 4;
    /** An interstitial ad in front of a feature (the flashlight's skins, music and brightness). */
    public static final int INTERACTION = 5;
}
