/*
 * On Android 7.1 (API 25) and later, publishes up to three launcher shortcuts, each opening an app
 * page through a view intent whose data URI starts with LaunchHelper.URI_PREFIX.
 * createDynamicShortcuts returns early for certain channel codes or when any dynamic shortcut
 * already exists. The integer resource common_app_type then picks the network, weather or cleaning
 * trio, and type 4 picks none. Any Exception is caught and printed rather than passed to the
 * caller.
 */
package app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.dalrevex.clearmaster.R;
import com.yy.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class ShortcutSetup {

    /**
     * Create dynamic shortcuts
     */
    public static void createDynamicShortcuts(Context context) {
        try {
            // 去掉快捷
            if(147 == ChannelUtils.channelCode006 || 147 == ChannelUtils.channelCode139|| 147 == ChannelUtils.channelCode001
                    || 147 == ChannelUtils.channelCode118){
                // Reached only when the literal 147 equals channelCode006, channelCode139,
                // channelCode001 or channelCode118. Their values are 219, 47, 230 and 242, so none
                // match and creation goes ahead.
                return;
            }
            // ShortcutManager exists only from API 25, so older devices skip the rest of the
            // method without doing anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                //检测 快捷方式
                if(shortcutManager.getDynamicShortcuts()!=null && !shortcutManager.getDynamicShortcuts().isEmpty()){
                    LogUtils2.d("setupShortcuts", " return");
                    // Any existing dynamic shortcut stops the method, whatever its id. Changed
                    // labels, icons or intents are therefore never pushed to a device that already
                    // has a set.
                    return;
                }
                // Filled by at most one of the branches below and then handed to
                // setDynamicShortcuts.
                List<ShortcutInfo> shortcuts = new ArrayList<>();


                //添加快捷方式
                int app_type = context.getResources().getInteger(R.integer.common_app_type);
                // Type 2 builds network_speed_measure, network_anti_rubbing and network_diagnose
                // shortcuts, and type 3 builds weather pages. Type 4 adds nothing, and any other
                // value, such as 1 or 5, gets the cleaning pages.
                if (app_type == 2) {

                    Intent notificationIntent = new Intent(
                            Intent.ACTION_VIEW);

                    // The page name and notice_type=shortCut are joined into the raw string, while
                    // refer is added through Uri.Builder, which encodes the value. The resulting
                    // data carries the page, notice_type=shortCut and
                    // refer=long_press_on_launcher.
                    Uri.Builder builder = Uri.parse(LaunchHelper.URI_PREFIX + "network_speed_measure" + "&" + "notice_type" + "=" + "shortCut").buildUpon();
                    builder.appendQueryParameter("refer","long_press_on_launcher");


                    notificationIntent.setData(builder.build());

                    // CLEAR_TOP makes a target activity already in the task come forward by
                    // finishing the activities above it. NEW_TASK lets the launcher start the
                    // intent even when the app has no running task.
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The id wifi_1 identifies this shortcut to ShortcutManager, and the same
                    // string is used for both the short and long label. Icons come from
                    // com.jiuyun.hhql.R, while labels come from the app's own R.
                    shortcuts.add(new ShortcutInfo.Builder(context, "wifi_1").setShortLabel(context.getString(R.string.wifi_short_label_1))
                            .setLongLabel(context.getString(R.string.wifi_short_label_1))
                            .setIcon(Icon.createWithResource(context, com.jiuyun.hhql.R.drawable.ic_wifi_short_1))
                            .setIntent(notificationIntent).build());

                    Intent notificationIntent2 = new Intent(
                            Intent.ACTION_VIEW);

                    // It has the same layout as the first shortcut, with only the page name,
                    // resource ids and shortcut id wifi_2 changed. The shortcuts keep the order in
                    // which they are added.
                    Uri.Builder builder2 = Uri.parse(LaunchHelper.URI_PREFIX + "network_anti_rubbing" + "&" + "notice_type" + "=" + "shortCut").buildUpon();
                    builder2.appendQueryParameter("refer","long_press_on_launcher");


                    notificationIntent2.setData(builder2.build());

                    notificationIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcuts.add(new ShortcutInfo.Builder(context, "wifi_2").setShortLabel(context.getString(R.string.wifi_short_label_2))
                            .setLongLabel(context.getString(R.string.wifi_short_label_2))
                            .setIcon(Icon.createWithResource(context, com.jiuyun.hhql.R.drawable.ic_wifi_short_2))
                            .setIntent(notificationIntent2).build());

                    Intent notificationIntent3 = new Intent(
                            Intent.ACTION_VIEW);

                    // It is the third network shortcut, id wifi_3, and it points to
                    // network_diagnose.
                    Uri.Builder builder3 = Uri.parse(LaunchHelper.URI_PREFIX + "network_diagnose" + "&" + "notice_type" + "=" + "shortCut").buildUpon();
                    builder3.appendQueryParameter("refer","long_press_on_launcher");


                    notificationIntent3.setData(builder3.build());

                    notificationIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcuts.add(new ShortcutInfo.Builder(context, "wifi_3").setShortLabel(context.getString(R.string.wifi_short_label_3))
                            .setLongLabel(context.getString(R.string.wifi_short_label_3))
                            .setIcon(Icon.createWithResource(context, com.jiuyun.hhql.R.drawable.ic_wifi_short_3))
                            .setIntent(notificationIntent3).build());
                }else if(app_type == 3){
                    Intent notificationIntent = new Intent(
                            Intent.ACTION_VIEW);

                    // For type 3, the first shortcut opens weather_main_activity and carries no
                    // tabType.
                    Uri.Builder builder = Uri.parse(LaunchHelper.URI_PREFIX + "weather_main_activity" + "&" + "notice_type" + "=" + "shortCut").buildUpon();
                    builder.appendQueryParameter("refer","long_press_on_launcher");


                    notificationIntent.setData(builder.build());

                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcuts.add(new ShortcutInfo.Builder(context, "weather_1").setShortLabel(context.getString(R.string.weather_short_label_1))
                            .setLongLabel(context.getString(R.string.weather_short_label_1))
                            .setIcon(Icon.createWithResource(context, com.jiuyun.hhql.R.drawable.ic_weather_shortcut_24))
                            .setIntent(notificationIntent).build());



                    Intent notificationIntent2 = new Intent(
                            Intent.ACTION_VIEW);
                    // Besides notice_type, the raw string also carries tabType=43, placed before
                    // the encoded refer parameter. The prediction shortcut below uses tabType=47
                    // the same way.
                    Uri.Builder builder2 = Uri.parse(LaunchHelper.URI_PREFIX + "weather_15_day"
                            + "&" + "notice_type" + "=" + "shortCut"  + "&" + "tabType" + "=" + "43").buildUpon();
                    builder2.appendQueryParameter("refer","long_press_on_launcher");


                    notificationIntent2.setData(builder2.build());

                    notificationIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcuts.add(new ShortcutInfo.Builder(context, "weather_2").setShortLabel(context.getString(R.string.weather_short_label_2))
                            .setLongLabel(context.getString(R.string.weather_short_label_2))
                            .setIcon(Icon.createWithResource(context, com.jiuyun.hhql.R.drawable.ic_weather_shortcut_15))
                            .setIntent(notificationIntent2).build());


                    Intent notificationIntent3 = new Intent(
                            Intent.ACTION_VIEW);
                    // It is the third weather shortcut, id weather_3. Its raw URI carries
                    // tabType=47, where the 15-day one carries 43.
                    Uri.Builder builder3 = Uri.parse(LaunchHelper.URI_PREFIX + "weather_prediction"
                            + "&" + "notice_type" + "=" + "shortCut"  + "&" + "tabType" + "=" + "47").buildUpon();
                    builder3.appendQueryParameter("refer","long_press_on_launcher");


                    notificationIntent3.setData(builder3.build());

                    notificationIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcuts.add(new ShortcutInfo.Builder(context, "weather_3").setShortLabel(context.getString(R.string.weather_short_label_3))
                            .setLongLabel(context.getString(R.string.weather_short_label_3))
                            .setIcon(Icon.createWithResource(context, com.jiuyun.hhql.R.drawable.ic_weather_shortcut_prediction))
                            .setIntent(notificationIntent3).build());

                }else if (app_type != 4) {
                    Intent notificationIntent = new Intent(
                            Intent.ACTION_VIEW);

                    // The cleaning trio opens memory_speed, quick_clean and power_clean under ids
                    // clean_1 to clean_3, and uses the same flags and refer value as the other
                    // branches.
                    Uri.Builder builder = Uri.parse(LaunchHelper.URI_PREFIX + "memory_speed" + "&" + "notice_type" + "=" + "shortCut").buildUpon();
                    builder.appendQueryParameter("refer","long_press_on_launcher");


                    notificationIntent.setData(builder.build());

                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcuts.add(new ShortcutInfo.Builder(context, "clean_1").setShortLabel(context.getString(R.string.clean_short_label_1))
                            .setLongLabel(context.getString(R.string.clean_short_label_1))
                            .setIcon(Icon.createWithResource(context, com.jiuyun.hhql.R.drawable.ic_clean_short_1))
                            .setIntent(notificationIntent).build());


                    Intent notificationIntent2 = new Intent(
                            Intent.ACTION_VIEW);

                    Uri.Builder builder2 = Uri.parse(LaunchHelper.URI_PREFIX + "quick_clean" + "&" + "notice_type" + "=" + "shortCut").buildUpon();
                    builder2.appendQueryParameter("refer","long_press_on_launcher");


                    notificationIntent2.setData(builder2.build());

                    notificationIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcuts.add(new ShortcutInfo.Builder(context, "clean_2").setShortLabel(context.getString(R.string.clean_short_label_2))
                            .setLongLabel(context.getString(R.string.clean_short_label_2))
                            .setIcon(Icon.createWithResource(context, com.jiuyun.hhql.R.drawable.ic_clean_short_2))
                            .setIntent(notificationIntent2).build());


                    Intent notificationIntent3 = new Intent(
                            Intent.ACTION_VIEW);

                    Uri.Builder builder3 = Uri.parse(LaunchHelper.URI_PREFIX + "power_clean" + "&" + "notice_type" + "=" + "shortCut").buildUpon();
                    builder3.appendQueryParameter("refer","long_press_on_launcher");


                    notificationIntent3.setData(builder3.build());

                    notificationIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcuts.add(new ShortcutInfo.Builder(context, "clean_3").setShortLabel(context.getString(R.string.clean_short_label_3))
                            .setLongLabel(context.getString(R.string.clean_short_label_3))
                            .setIcon(Icon.createWithResource(context, com.jiuyun.hhql.R.drawable.ic_clean_short_3))
                            .setIntent(notificationIntent3).build());
                }

                LogUtils2.d("setupShortcuts", " create");
                // setDynamicShortcuts replaces the app's whole dynamic set with this list, and its
                // boolean result is not checked. An empty list (type 4) therefore publishes no
                // shortcuts.
                shortcutManager.setDynamicShortcuts(shortcuts);
            }
        } catch (Exception e) {
            // Failures such as a missing resource or an exception from ShortcutManager are only
            // printed, so the caller cannot tell the shortcuts were not created.
            e.printStackTrace();
        }
    }
}
