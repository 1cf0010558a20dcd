package app.utils

import android.os.SystemClock

object ClickUtils {
    private const val MIN_INTERVAL = 500L
    private var lastClick = -MIN_INTERVAL

    /** True for a tap that follows the last counted tap within half a second; such taps are not counted. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < MIN_INTERVAL) return true
        lastClick = now
        return false
    }
}
