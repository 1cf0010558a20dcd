/*
 * Opens pages from links. Each page method builds a link from LaunchHelper.URI_PREFIX, a page
 * name, need_unlock and notice_type=mine, then passes it to open. open sends any link starting
 * with "http" to WebViewActivity, with the URL and the JS extra set to true. Every other link
 * becomes the data of an intent to DeepLinkActivity. setNotificationEnabled does not go through
 * open: it opens the system's notification settings page for this app.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.base.InitApp
import xxx.a.activity.WebViewActivity
import xxx.router.DeepLinkActivity

/**
 * Opens the app's pages by their in-app links (see [LaunchHelper]), through [DeepLinkActivity];
 * a web address opens in [WebViewActivity].
 */
object UrlRouter {

    @JvmStatic
    fun open(context: Context?, url: String?) {
        // A null context or url opens nothing and gives no error.
        if (context == null || url == null) return
        val intent = if (url.startsWith("http")) {
            Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, url).putExtra(WebViewActivity.EXTRA_JS, true)
        } else {
            Intent(context, DeepLinkActivity::class.java).setData(Uri.parse(url))
        }
        // A context that is not an Activity, such as the application context that openFeedback and
        // openWeather pass, must start the activity in a new task or Android refuses the start.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openScanPage(activity: Activity?, needUnlock: Boolean) {
        // With needUnlock false, the link is URI_PREFIX followed by
        // "virus_clean&need_unlock=false&notice_type=mine". A null activity opens nothing.
        open(activity, LaunchHelper.URI_PREFIX + "virus_clean&need_unlock=$needUnlock&notice_type=mine")
    }

    @JvmStatic
    fun openCleanPage(activity: Activity?, needUnlock: Boolean) {
        open(activity, LaunchHelper.URI_PREFIX + "quick_clean&need_unlock=$needUnlock&notice_type=mine")
    }

    @JvmStatic
    fun openBoost(activity: Activity?, needUnlock: Boolean) {
        open(activity, LaunchHelper.URI_PREFIX + "memory_speed&need_unlock=$needUnlock&notice_type=mine")
    }

    @JvmStatic
    fun openFeedback(needUnlock: Boolean) {
        // The application context is used here, so open adds the new-task flag.
        open(InitApp.getAppContext(), LaunchHelper.URI_PREFIX + "feedback&need_unlock=$needUnlock&notice_type=mine")
    }

    @JvmStatic
    fun openPrivacyPolicy(activity: Activity?, needUnlock: Boolean) {
        open(activity, LaunchHelper.URI_PREFIX + "privacy_policy&need_unlock=$needUnlock&notice_type=mine")
    }

    @JvmStatic
    fun openUserAgreement(activity: Activity?, needUnlock: Boolean) {
        open(activity, LaunchHelper.URI_PREFIX + "user_agreement&need_unlock=$needUnlock&notice_type=mine")
    }

    @JvmStatic
    fun setAutoClean(activity: Activity?, needUnlock: Boolean) {
        open(activity, LaunchHelper.URI_PREFIX + "auto_clean&need_unlock=$needUnlock&notice_type=mine")
    }

    @JvmStatic
    fun navigate(activity: Activity?, needUnlock: Boolean) {
        open(activity, LaunchHelper.URI_PREFIX + "permission_manage&need_unlock=$needUnlock&notice_type=mine")
    }

    @JvmStatic
    fun openWeather(needUnlock: Boolean) {
        open(InitApp.getAppContext(), LaunchHelper.URI_PREFIX + "weather_main_activity&need_unlock=$needUnlock&notice_type=mine")
    }

    /** Where the app's notifications are not as asked, opens the system page that switches them. */
    @JvmStatic
    fun setNotificationEnabled(enabled: Boolean) {
        val context = InitApp.getAppContext()
        // If the current state already matches the one asked for, nothing opens. Otherwise the
        // user has to switch notifications on the settings page, because this method does not
        // change them.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled() == enabled) return
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
