/*
 * Distinct integer codes, one through seven, for the kinds of clean.
 */
package xxx.constant;

/** The cleans a clean dialog may offer. */
public class CleanType {
    public static final int POWER = 1;
    public static final int COOL_DOWN = 2;
    public static final int VIRUS_UPDATE = 3;
    public static final int ACCELERATE = 4;
    public static final int SAFE_SCAN = 5;
    public static final int WECHAT = 6;
    public static final int QUICK_CLEAN = 7;
}
