package app.utils

import android.content.Context

/** The uses of each type unlocked by watching ads, kept in SharedPreferences under an ad code. */
class BhsbwDataUtils {

    /** Adds [count] unlocked uses of [type] under [adCode]; [adPosition] is the ad place that paid for them. */
    fun loadAdData(context: Context?, adCode: Int, type: Int, count: Int, adPosition: Int) {
        val prefs = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE) ?: return
        prefs.edit().putInt("${adCode}_$type", getUses(context, adCode, type) + count).apply()
    }

    fun getUses(context: Context?, adCode: Int, type: Int): Int =
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getInt("${adCode}_$type", 0) ?: 0

    companion object {
        private const val PREFS = "bhsbw_data"
        private val utils = BhsbwDataUtils()

        @JvmStatic
        fun getUtils() = utils

        /** The code the ad-unlocked uses are kept under. */
        @JvmStatic
        fun getAdCode() = 1

        /** The reward ad place that unlocks uses. */
        @JvmStatic
        fun getAdPosition() = 197
    }
}
