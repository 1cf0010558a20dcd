package app.utils;

/** The app's in-app links: URI_PREFIX + a page name, then &key=value parameters. */
public class LaunchHelper {
    public static final String URI_PREFIX = "clearmaster://com.dalrevex.clearmaster/page?pageName=";
}
