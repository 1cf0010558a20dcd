package xxx.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.utils.NotificationUtils
import com.dalrevex.clearmaster.R

/**
 * The app's notices: the resident notification of the clean service. No screen of this build has
 * notices of its own, so hiding or showing a screen's notices changes nothing.
 */
object NotificationsControl {
    private const val CHANNEL_ID = "resident"
    private const val NOTIFICATION_ID = 1001
    fun hide(screen: Class<*>) {}

    fun show(screen: Class<*>) {}

    /** Builds the resident notification and hands it to [listener]; it is posted here when the listener asks. */
    @JvmStatic
    fun show(context: Context, listener: NotificationUtils.NotificationListener) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.resident_channel), NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.resident_notice))
            .setOngoing(true)
            .build()
        if (listener.onNotification(NOTIFICATION_ID, notification)) {
            manager.notify(NOTIFICATION_ID, notification)
        }
        listener.onSuccess()
    }
}
