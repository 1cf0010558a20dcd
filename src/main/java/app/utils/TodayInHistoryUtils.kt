package app.utils

import android.os.Handler
import android.os.Looper
import app.base.InitApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.qiyi.basecore.taskmanager.TM
import xxx.data.ToadyInHistoryContentBean
import xxx.data.TodayInHistoryBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today in history: today's date and weekday, and this day's events from the app's data file
 * (assets/today_in_history.json, events by "MM-dd"). Read in the background; the answer, or why
 * there is none, comes back on the main thread.
 */
object TodayInHistoryUtils {
    private const val FILE = "today_in_history.json"

    @JvmStatic
    fun fetchTodayInHistory(onSuccess: (TodayInHistoryBean?) -> Unit, onError: (Any?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        TM.postAsync {
            try {
                val today = Date()
                val json = InitApp.getAppContext().assets.open(FILE).use { it.readBytes().toString(Charsets.UTF_8) }
                val days: Map<String, List<ToadyInHistoryContentBean>> =
                    Gson().fromJson(json, object : TypeToken<Map<String, List<ToadyInHistoryContentBean>>>() {}.type)
                val key = SimpleDateFormat("MM-dd", Locale.CHINA).format(today)
                val events = days[key] ?: throw IllegalStateException("no events for $key")
                val result = TodayInHistoryBean(
                    SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(today),
                    SimpleDateFormat("EEEE", Locale.CHINA).format(today),
                    events
                )
                main.post { onSuccess(result) }
            } catch (e: Exception) {
                main.post { onError(e) }
            }
        }
    }
}
