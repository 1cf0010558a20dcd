/*
 * Works out which behaviour groups the running app's channel belongs to, and tracks whether ads
 * are configured. Each group check compares InitApp's channel type by equality against a fixed
 * subset of the public static int codes below, so one channel type can fall into several groups (3
 * is in groups one and two). isSpecialConfig instead tests the literal 147 against three codes.
 * One private static ad flag is shared by two methods: setFromAds stores it and sets the
 * notification's cancelability, and hasAdConfig recomputes it from ConfigUtils on every call.
 */
package app.utils;

import com.vallaria.ad.service.NotificationUtils;

import app.base.InitApp;

/**
 * app渠道区分
 */
public class ChannelUtils {
    /**
     * Each channelCodeNNN is only an int compared with ==, so names that share a value match the
     * same channel type: channelCode007, channelCode024 and channelCode190 are all 33, and
     * channelCode044 and channelCode081 are both 3. The fields are public and not final, so
     * reassigning one at runtime changes every group check that reads it.
     */
    public static int channelCode001 = 230;
    public static int channelCode002 = 177;
    public static int channelCode003 = 132;
    public static int channelCode004 = 7;
    public static int channelCode005 = 6;
    public static int channelCode006 = 219;
    public static int channelCode007 = 33;
    public static int channelCode008 = 9;
    public static int channelCode009 = 19;
    public static int channelCode010 = 16;
    public static int channelCode011 = 30;
    public static int channelCode012 = 92;
    public static int channelCode013 = 71;
    public static int channelCode014 = 180;
    public static int channelCode015 = 154;
    public static int channelCode016 = 195;
    public static int channelCode017 = 10;
    public static int channelCode018 = 163;
    public static int channelCode019 = 38;
    public static int channelCode020 = 118;
    public static int channelCode021 = 99;
    public static int channelCode022 = 40;
    public static int channelCode023 = 238;
    public static int channelCode024 = 33;
    public static int channelCode025 = 27;
    public static int channelCode026 = 131;
    public static int channelCode027 = 55;
    public static int channelCode028 = 183;
    public static int channelCode029 = 104;
    public static int channelCode030 = 202;
    public static int channelCode031 = 176;
    public static int channelCode032 = 1;
    public static int channelCode033 = 240;
    public static int channelCode034 = 214;
    public static int channelCode035 = 164;
    public static int channelCode036 = 134;
    public static int channelCode037 = 41;
    public static int channelCode038 = 220;
    public static int channelCode039 = 45;
    public static int channelCode040 = 157;
    public static int channelCode041 = 58;
    public static int channelCode042 = 205;
    public static int channelCode043 = 186;
    public static int channelCode044 = 3;
    public static int channelCode045 = 1;
    public static int channelCode046 = 14;
    public static int channelCode047 = 144;
    public static int channelCode048 = 237;
    public static int channelCode049 = 14;
    public static int channelCode050 = 50;
    public static int channelCode051 = 66;
    public static int channelCode052 = 224;
    public static int channelCode053 = 222;
    public static int channelCode054 = 21;
    public static int channelCode055 = 153;
    public static int channelCode056 = 221;
    public static int channelCode057 = 32;
    public static int channelCode058 = 146;
    public static int channelCode059 = 20;
    public static int channelCode060 = 86;
    public static int channelCode061 = 31;
    public static int channelCode062 = 130;
    public static int channelCode063 = 24;
    public static int channelCode064 = 61;
    public static int channelCode065 = 179;
    public static int channelCode066 = 178;
    public static int channelCode067 = 170;
    public static int channelCode068 = 211;
    public static int channelCode069 = 119;
    public static int channelCode070 = 191;
    public static int channelCode071 = 136;
    public static int channelCode072 = 150;
    public static int channelCode073 = 207;
    public static int channelCode074 = 168;
    public static int channelCode075 = 160;
    public static int channelCode076 = 226;
    public static int channelCode077 = 172;
    public static int channelCode078 = 11;
    public static int channelCode079 = 162;
    public static int channelCode080 = 135;
    public static int channelCode081 = 3;
    /**
     * Together with channelCode105 (100002) and channelCode189 (100003), this code is read by
     * isSpecialConfig rather than by any channel-type group check.
     */
    public static int channelCode082 = 100001;
    public static int channelCode083 = 231;
    public static int channelCode084 = 171;
    public static int channelCode085 = 51;
    public static int channelCode086 = 2;
    public static int channelCode087 = 37;
    public static int channelCode088 = 138;
    public static int channelCode089 = 22;
    public static int channelCode090 = 182;
    public static int channelCode091 = 212;
    public static int channelCode092 = 139;
    public static int channelCode093 = 7;
    public static int channelCode094 = 70;
    public static int channelCode095 = 36;
    public static int channelCode096 = 15;
    public static int channelCode097 = 18;
    public static int channelCode098 = 26;
    public static int channelCode099 = 217;
    public static int channelCode100 = 151;
    public static int channelCode101 = 215;
    public static int channelCode102 = 11;
    public static int channelCode103 = 102;
    public static int channelCode104 = 75;
    public static int channelCode105 = 100002;
    public static int channelCode106 = 113;
    public static int channelCode107 = 4;
    public static int channelCode108 = 216;
    public static int channelCode109 = 35;
    public static int channelCode110 = 34;
    public static int channelCode111 = 5;
    public static int channelCode112 = 8;
    public static int channelCode113 = 6;
    public static int channelCode114 = 98;
    public static int channelCode115 = 13;
    public static int channelCode116 = 90;
    public static int channelCode117 = 149;
    public static int channelCode118 = 242;
    public static int channelCode119 = 25;
    public static int channelCode120 = 232;
    public static int channelCode121 = 184;
    public static int channelCode122 = 140;
    public static int channelCode123 = 17;
    public static int channelCode124 = 23;
    public static int channelCode125 = 239;
    public static int channelCode126 = 148;
    public static int channelCode127 = 147;
    public static int channelCode128 = 213;
    public static int channelCode129 = 76;
    public static int channelCode130 = 79;
    public static int channelCode131 = 127;
    public static int channelCode132 = 233;
    public static int channelCode133 = 103;
    public static int channelCode134 = 17;
    public static int channelCode135 = 210;
    public static int channelCode136 = 49;
    public static int channelCode137 = 9;
    public static int channelCode138 = 175;
    public static int channelCode139 = 47;
    public static int channelCode140 = 167;
    public static int channelCode141 = 100;
    public static int channelCode142 = 23;
    public static int channelCode143 = 198;
    public static int channelCode144 = 141;
    public static int channelCode145 = 12;
    public static int channelCode146 = 227;
    public static int channelCode147 = 196;
    public static int channelCode148 = 241;
    public static int channelCode149 = 109;
    public static int channelCode150 = 2;
    public static int channelCode151 = 12;
    public static int channelCode152 = 166;
    public static int channelCode153 = 225;
    public static int channelCode154 = 155;
    public static int channelCode155 = 145;
    public static int channelCode156 = 74;
    public static int channelCode157 = 30;
    public static int channelCode158 = 165;
    public static int channelCode159 = 229;
    public static int channelCode160 = 223;
    public static int channelCode161 = 228;
    public static int channelCode162 = 152;
    public static int channelCode163 = 18;
    public static int channelCode164 = 36;
    public static int channelCode165 = 208;
    public static int channelCode166 = 156;
    public static int channelCode167 = 62;
    public static int channelCode168 = 19;
    public static int channelCode169 = 193;
    public static int channelCode170 = 218;
    public static int channelCode171 = 39;
    public static int channelCode172 = 48;
    public static int channelCode173 = 24;
    public static int channelCode174 = 206;
    public static int channelCode175 = 97;
    public static int channelCode176 = 25;
    public static int channelCode177 = 38;
    public static int channelCode178 = 101;
    public static int channelCode179 = 44;
    public static int channelCode180 = 10;
    public static int channelCode181 = 96;
    public static int channelCode182 = 243;
    public static int channelCode183 = 197;
    public static int channelCode184 = 185;
    public static int channelCode185 = 21;
    public static int channelCode186 = 8;
    public static int channelCode187 = 73;
    public static int channelCode188 = 204;
    public static int channelCode189 = 100003;
    public static int channelCode190 = 33;
    public static int channelCode191 = 133;
    public static int channelCode192 = 128;
    public static int channelCode193 = 4;
    public static int channelCode194 = 60;
    public static int channelCode195 = 236;
    public static int channelCode196 = 20;
    /** This build's channel (channelCode127). */
    public static int currentChannelCode = 147;
    public static int channelCode = 57;
    public static int channelGradientBanner = 28;
    public static int channelRoundIconBanner = 29;
    public static int channelBlueCardBanner = 42;
    public static int channelCircleBanner = 43;
    public static int channelLightGradientBanner = 46;
    public static int channelDiffusionBanner = 52;
    public static int channelAltWave = 53;
    public static int RECOMMEND_CHANNEL_1 = 54;
    public static int RECOMMEND_CHANNEL_2 = 56;

    /**
     * Starts as null and holds the last ad state. setFromAds writes it, and so does every call to
     * hasAdConfig or hasNoAdConfig, so the latest of those calls wins.
     */
    private static Boolean fromAds;

    /**
     * 第一组
     */
    public static boolean isGroupOneChannel(){
        // Calls getChannelType again for every operand and stops at the first match. It is true
        // for channel types 3, 19, 24, 31 and 25, and type 3 also satisfies group two.
        return InitApp.getInstance().getChannelType() == channelCode044 ||
                InitApp.getInstance().getChannelType() == channelCode009 ||
                InitApp.getInstance().getChannelType() == channelCode063 ||
                InitApp.getInstance().getChannelType() == channelCode061 ||
                InitApp.getInstance().getChannelType() == channelCode119;
    }

    /**
     * 第二组
     */
    public static boolean isGroupTwoChannel(){
        // It is true for channel types 1, 2, 3 and 4, which makes it overlap other groups. Type 1
        // is also in groups five and eight, type 2 in group seven, type 3 in group one and type 4
        // in group four.
        return InitApp.getInstance().getChannelType() == channelCode032 ||
                InitApp.getInstance().getChannelType() == channelCode086 ||
                InitApp.getInstance().getChannelType() == channelCode044 ||
                InitApp.getInstance().getChannelType() ==  channelCode193;
    }

    /**
     * 第三组
     */
    public static boolean isGroupThreeChannel(){
        // It is true only for channel types 37 and 38.
        return InitApp.getInstance().getChannelType() == channelCode087 || InitApp.getInstance().getChannelType() ==  channelCode019;
    }

    /**
     * 第四组
     */
    public static boolean isGroupFourChannel(){
        // It is true for channel types 4, 21, 17, 18, 22 and 36. Type 36 is the single member of
        // group six, so every group-six channel also passes this check.
        return InitApp.getInstance().getChannelType() == channelCode193 ||
                InitApp.getInstance().getChannelType() == channelCode054 ||
                InitApp.getInstance().getChannelType() == channelCode134 ||
                InitApp.getInstance().getChannelType() == channelCode163 ||
                InitApp.getInstance().getChannelType() == channelCode089 ||
                InitApp.getInstance().getChannelType() == channelCode095;
    }

    /**
     * It is true for channel types 1, 20 and 35, so every channel type in group eight (1 and 20)
     * also passes here.
     */
    public static boolean isGroupFiveChannel() {
        return InitApp.getInstance().getChannelType() == channelCode032 ||
                InitApp.getInstance().getChannelType() == channelCode196 ||
                InitApp.getInstance().getChannelType() == channelCode109;
    }

    public static boolean isGroupSixChannel() {
        // Only channel type 36 passes, and that value is also a member of group four.
        return InitApp.getInstance().getChannelType() == channelCode095;
    }

    public static boolean isSpecialConfig() {
        // Unlike the group checks, this does not read InitApp; it compares the literal 147 (the
        // same value as currentChannelCode, not the field itself). Against 100001, 100003 and
        // 100002 every comparison fails, so with these values the method returns false.
        return 147 == channelCode082 || 147 == channelCode189 || 147 == channelCode105;
    }

    public static boolean isGroupSevenChannel() {
        // It is true for channel types 2 and 30, and channelCode011 is also 30.
        return InitApp.getInstance().getChannelType() == channelCode086 || InitApp.getInstance().getChannelType() == channelCode157;
    }

    public static boolean isGroupEightChannel() {
        // It is true for channel types 1 and 20, a subset of group five.
        return InitApp.getInstance().getChannelType() == channelCode032 || InitApp.getInstance().getChannelType() == channelCode196;
    }

    /**
     * Stores the flag first and then makes the notification non-cancelable when ads are on, or
     * cancelable when they are off. A null argument is stored and then throws NullPointerException
     * when !fromAds unboxes it.
     */
    public static void setFromAds(Boolean fromAds) {
        ChannelUtils.fromAds = fromAds;
        // 有广告的通知栏不可取消
        NotificationUtils.setNotificationCancelable(!fromAds);
    }

    public static boolean hasAdConfig() {
        // Overwrites fromAds on every call and, unlike setFromAds, leaves notification
        // cancelability alone. For example, a start time of 30 gives true, while 0 or any negative
        // value gives false.
        int startTimeBackApp = ConfigUtils.getInstance().getStartTimeBackApp();
        // 有广告配置
        fromAds = startTimeBackApp > 0;
        return fromAds;
    }

    public static boolean hasNoAdConfig() {
        // It is the plain negation, so it also recomputes and overwrites fromAds as a side effect.
        return !hasAdConfig();
    }
}
