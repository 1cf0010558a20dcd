package xxx.constant;

/** How an ad comes to be shown, and where the ad config came from. */
public class ShowWayConstants {
    public static final int REWARD = 1;
    public static final int SERIAL_TASK = 2;
    /** The ad config is local (ConfigUtils), not from a server. */
    public static String configBeanDataFrom = "local";
}
