package xxx.a.quick.gride;

/** The ads a clean animation holds. */
public class CleanAdHolder {
    /** One held ad. */
    public static class AdItem {
    }
}
