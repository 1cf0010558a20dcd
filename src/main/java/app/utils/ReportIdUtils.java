package app.utils;

/** The ids that reports give a page shown and a button tapped. */
public class ReportIdUtils {
    /** The id of a shown page of {@code kind} (4: a clean flow's page). */
    public static String getShowId(int kind) {
        return "show_" + kind;
    }

    /** The name of a tapped button: 1 the back key, 2 a page's back button. */
    public static String getClickButton(int button) {
        switch (button) {
            case 1:
                return "back_key";
            case 2:
                return "back_button";
            default:
                return "button_" + button;
        }
    }
}
