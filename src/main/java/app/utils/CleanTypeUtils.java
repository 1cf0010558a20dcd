package app.utils;

import android.util.SparseArray;

/**
 * The clean types: each one's name (its in-app link's page name, also used in reports), its title,
 * the words of its back notice, and the groups that decide how its result shows.
 */
public class CleanTypeUtils {
    private static final SparseArray<String[]> TYPES = new SparseArray<>();

    static {
        // type -> {name, title, back notice's action}
        TYPES.put(1, new String[]{"quick_clean", "一键清理", "清理"});
        TYPES.put(2, new String[]{"memory_speed", "手机加速", "加速"});
        TYPES.put(3, new String[]{"fraud_prevention_clean", "防诈骗检测", "检测"});
        TYPES.put(4, new String[]{"malware_clean", "恶意软件查杀", "查杀"});
        TYPES.put(5, new String[]{"wechat_clean", "微信专清", "清理"});
        TYPES.put(6, new String[]{"virus_clean", "病毒查杀", "查杀"});
        TYPES.put(7, new String[]{"network_speed_measure", "网络测速", "测速"});
        TYPES.put(9, new String[]{"apk_list", "安装包清理", "清理"});
        TYPES.put(10, new String[]{"fragment_clean", "碎片清理", "清理"});
        TYPES.put(11, new String[]{"power_clean", "超强省电", "省电优化"});
        TYPES.put(13, new String[]{"device_cooling", "手机降温", "降温"});
        TYPES.put(14, new String[]{"big_file_clean", "大文件清理", "清理"});
        TYPES.put(16, new String[]{"pay_check", "支付检测", "检测"});
        TYPES.put(17, new String[]{"update_virus_reservoir", "病毒库升级", "升级"});
        TYPES.put(19, new String[]{"safe_wifi", "WiFi安全检测", "检测"});
        TYPES.put(21, new String[]{"ad_clean", "广告清理", "清理"});
        TYPES.put(23, new String[]{"network_accelerate", "网络加速", "加速"});
        TYPES.put(78, new String[]{"background_music", "背景音乐", "播放"});
        TYPES.put(1076, new String[]{"lung_age", "肺龄测算", "测算"});
        TYPES.put(1077, new String[]{"astigmatism_check", "散光检测", "检测"});
        TYPES.put(1078, new String[]{"baby_height", "宝宝身高预测", "预测"});
    }

    private static String field(int type, int index) {
        String[] entry = TYPES.get(type);
        return entry == null ? null : entry[index];
    }

    /** The type's name, as its in-app link and reports give it; "type_N" for a type without one. */
    public static String getTypeName(int type) {
        String name = field(type, 0);
        return name == null ? "type_" + type : name;
    }

    /** The type of an in-app link's page name; 0 when it names no clean type. */
    public static int getTypeByName(String name) {
        for (int i = 0; i < TYPES.size(); i++) {
            if (TYPES.valueAt(i)[0].equals(name)) return TYPES.keyAt(i);
        }
        return 0;
    }

    /** The title of the type's pages; empty for a type without one. */
    public static String getResultTitle(int type) {
        String title = field(type, 1);
        return title == null ? "" : title;
    }

    /** The back notice of a running type: its text, then its confirm button's text. */
    public static String[] getTypeTexts(int type) {
        String action = field(type, 2);
        if (action == null) action = "优化";
        return new String[]{"正在" + action + "，现在退出将无法完成" + action + "，确定退出吗？", "继续" + action};
    }

    /** How the type's result ads are shown, as reported with them. */
    public static String getShowWay(int type) {
        return "result_" + getTypeName(type);
    }

    /** Results without a transition animation of their own: the constitution check and the permission-less cooling. */
    public static boolean isSpecialType(int type) {
        return type == 69 || type == 10456;
    }

    /** Security checks: their result page has its own animation. */
    public static boolean isSecurityType(int type) {
        return type == 4 || type == 6;
    }

    /** Network readings taken live: the speed test and the signal check. */
    public static boolean isWifiType(int type) {
        return type == 22 || type == 40;
    }

    /** The low-power modes. */
    public static boolean isPowerType(int type) {
        return type >= 1023 && type <= 1029;
    }

    /** Checks that found a danger: their figures show in red. */
    public static boolean isDangerType(int type) {
        return type == 3 || type == 4 || type == 6;
    }

    /** The cleans and speed-ups, whose result comes with the transition animation. */
    public static boolean isDirectShowType(int type, boolean autoGuideShown) {
        switch (type) {
            case 1:
            case 2:
            case 5:
            case 10:
            case 11:
            case 13:
            case 14:
            case 18:
            case 1001:
            case 1010:
            case 1032:
            case 9:
                return true;
            default:
                return false;
        }
    }

    /** Result page styles: 3 the security checks, 11 the network boosts, 12 the Wi-Fi checks. */
    public static boolean isStyle3Type(int type) {
        return type == 3 || isSecurityType(type) || type == 17;
    }

    public static boolean isStyle11Type(int type) {
        return type == 7 || type == 23 || type == 40;
    }

    public static boolean isStyle12Type(int type) {
        return type == 19 || type == 22 || type == 24 || type == 25;
    }
}
