package xxx.constant;

import java.util.ArrayList;
import java.util.List;

public interface Constants {

    /**
     * event mime type
     */
    String eventMimeType = "vnd.android.cursor.item/com.example.sweeper.event";

    String event = "event";

    String start = "start";

    String pkg = "pkg";

    /**
     * optionZero through optionThree give the values 0 to 3. typeOne and defaultType both equal 1,
     * so the two cannot be told apart by value.
     */
    int typeOne = 1;

    int optionOne = 1;

    int optionTwo = 2;

    int optionThree = 3;

    int optionZero = 0;

    /**
     * default delay time
     */
    int delayMs = 1500;
    /**
     * long press on launcher refer
     */
    String longPressOnLauncher = "long_press_on_launcher";

    int defaultType = 1;

    String title = "title";

    String refer = "refer";

    String pageName = "pageName";


    /**
     * package name
     */
    String packageName = "com.example.sweeper";

    String home = "home";

    int enabledFlag = 1;

    int activeFlag = 1;

    /**
     * clear master page
     */
    String clearMaster = "clear_master";

    /**
     * 芯片降温
     */
    String cooldownPage = "com.example.sweeper://home/storage/cooldown";

    /**
     * 社交应用包名集合
     */
    List<String> socialAppPackagesList = new ArrayList<String>() {{
        // The double-brace initializer builds an anonymous ArrayList subclass holding six package
        // names. final fixes only the reference, so an add or remove anywhere changes the list for
        // every reader.
        add("com.tencent.mm");
        add("com.tencent.mobileqq");
        add("jp.naver.line.android");
        add("com.twitter.android");
        add("com.whatsapp");
        add("com.sina.weibo");
    }};

    String memoryClean = "memory.clean";
    /**
     * Mode constants are plain numbers named by their value and declared out of order; across this
     * interface they cover 2 to 17 except 5.
     */
    int modeSix = 6;
    /**
     * 手机加速
     */
    String acceleratePage = "com.example.sweeper://home/storage/accelerate";
    /**
     * 安全检测
     */
    String safeScanPage = "com.example.sweeper://home/storage/safescan";

    String booster = "Booster";
    int modeTwo = 2;
    String shortVideoPage = "com.example.sweeper://home/storage/shortvideo";
    String cleaner = "Cleaner";
    String virus = "Virus";
    /**
     * 细菌查杀
     */
    String virusDetectionPage = "com.example.sweeper://home/storage/virusdetection";
    int modeTen = 10;

    int modeSixteen = 16;
    String cleanSize = "clean_size";


    String clean_extra_data = "clean_extra_data";

    String size = "size";


    String complete = "complete";

    String partComplete = "part_complete";

    String cleanPkg = "clean_pkg";

    String cleanIsOpenMain = "clean_is_open_main";

    String cleanFromDetail = "clean_from_detail";

    String cleanIsDirectIn = "clean_is_direct_in";

    String path = "path";

    String name = "name";

    String cleanType = "clean_type";

    String doing = "doing";

    String scanSize = "scan_size";

    /**
     * external storage path
     */
    String storagePath = "/storage";


    /**
     * intent type
     */
    String intentType = "intent_type";

    /**
     * intent extra
     */
    String intentExtra = "intent_extra";

    /**
     * intent title
     */
    String intentTitle = "intent_title";

    /**
     * Intent actions are matched by exact string, so changing any value here stops delivery to a
     * receiver registered with the old text.
     */
    String scanAllAction = "com.example.tidyapp.intent.SCAN_ALL";

    String scanAllByUserAction = "com.example.tidyapp.intent.SCAN_ALL_BY_USER";

    String scanByAlarmAction = "com.example.tidyapp.intent.SCAN_BY_ALARM";

    String scanFinishAction = "com.example.tidyapp.intent.SCAN_FINSISH";

    String scanWechatAction = "com.example.tidyapp.intent.SCAN_WECHAT";

    String cleanAction = "com.example.tidyapp.intent.CLEAN";

    String quickCleanCacheAction = "com.example.tidyapp.intent.QUICK_CLEAN_CACHE";

    String quickCacheAction = "com.example.tidyapp.intent.QUICK_CACHE";

    String quickPhotoCacheAction = "com.example.tidyapp.intent.QUICK_PHOTO_CACHE";

    String redundancyAction = "com.example.tidyapp.intent.REDUNDANCY";

    String apkAction = "com.example.tidyapp.intent.APK";

    String apkPathAction = "com.example.tidyapp.intent.APK_PATH";

    String photoAction = "com.example.tidyapp.intent.PHOTO";

    String largeFileAction = "com.example.tidyapp.intent.LARGE_FILE";

    String cleanMemoryAction = "com.example.tidyapp.intent.CLEAN_MEMORY";

    String cleanMemoryResultAction = "com.example.tidyapp.intent.CLEAN_MEMORY_RESULT";

    String updateItemAction = "com.example.tidyapp.intent.UPDATE_ITEM";

    String appAction = "com.example.tidyapp.intent.APP";

    String redundancyPage = "com.example.sweeper://home/storage/redundancy";

    String quickCleanPage = "com.example.sweeper://home/storage/quickclean";

    String virusUpdatePage = "com.example.sweeper://home/storage/virusupdate";

    String wechatStoragePage = "com.example.sweeper://home/storage/wechat";

    String powerPage = "com.example.sweeper://home/storage/power";

    String filePage = "com.example.sweeper://home/storage/file";

    String appPage = "com.example.sweeper://home/storage/app";

    String apkStoragePage = "com.example.sweeper://home/storage/apk";

    /**
     * The levels defined here are 0, 1, 2, 5 and 6 only; 3 and 4 have no name.
     */
    int levelZero = 0;

    int levelOne = 1;

    int levelTwo = 2;

    int levelFive = 5;

    int levelSix = 6;

    int modeEleven = 11;

    int modeThirteen = 13;

    int modeFourteen = 14;

    int modeFifteen = 15;

    int modeSeventeen = 17;

    int modeFour = 4;

    int modeThree = 3;

    int modeEight = 8;

    int modeNine = 9;

    int modeTwelve = 12;

    int modeSeven = 7;

    String socialAppPackages = "CpuCooler";

    String shortVideoAction = "com.example.tidyapp.intent.SHORT_VIDEO";

    String largePartFileAction = "com.example.tidyapp.intent.LARGE_PART_FILE";


    /**
     * result code
     */
    class ResultCode {

        /**
         * The three states are 0 to 2 and both errors are negative, so among these codes a value
         * below zero marks a failure; errorNetwork is one below errorGeneric.
         */
        public static final int stateZero = 0;

        public static final int stateOne = 1;

        public static final int stateTwo = 2;

        public static final int errorGeneric = -10000;

        public static final int errorNetwork = -10001;
    }


    /**
     * Lookups use the string values, not the field names, and each value differs from its field
     * name in spelling and form.
     */
    class SwitchKeys {
        /**
         * 实时检测开关
         */
        public static final String realTimeNoUse = "real_time_no_use";
        /**
         * applock开关
         */
        public static final String applockNoUse = "applock_no_use";
        /**
         * 故障单配置
         */
        public static final String switchBugType = "swich_bug_type";
    }

}
