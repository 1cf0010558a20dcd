package xxx.constant;

/** How the app shows its content. */
public class ShowWayConstants {
    /** The show way the server's config sets; at 2 or below requests need storage access. */
    public static int showWay;
}
