package app.utils

import android.content.Context
import app.base.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.common.utils.LogUtils2
import http.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import xxx.data.BhsbwTypeInfo

/**
 * The recognition types, from the app's server and kept in SharedPreferences, and the uses of each
 * type unlocked by watching ads, kept under an ad code.
 */
class BhsbwDataUtils {

    /** Adds [count] unlocked uses of [type] under [adCode]; [adPosition] is the ad place that paid for them. */
    fun loadAdData(context: Context?, adCode: Int, type: Int, count: Int, adPosition: Int) {
        val prefs = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE) ?: return
        prefs.edit().putInt("${adCode}_$type", getUses(context, adCode, type) + count).apply()
    }

    fun getUses(context: Context?, adCode: Int, type: Int): Int =
        context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getInt("${adCode}_$type", 0) ?: 0

    /** The types kept by [saveTypeData], or null when none are kept. */
    fun getCachedTypeList(context: Context): List<BhsbwTypeInfo>? {
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TYPES, null) ?: return null
        return Gson().fromJson(json, object : TypeToken<ArrayList<BhsbwTypeInfo>>() {}.type)
    }

    fun saveTypeData(context: Context, list: List<BhsbwTypeInfo>) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TYPES, Gson().toJson(list)).apply()
    }

    /** Asks the server for its types; [callback] gets them on the main thread, or null when the server can't be had. */
    fun fetchTypeData(context: Context, callback: (ArrayList<BhsbwTypeInfo>?) -> Unit) {
        val builder = BasePresenter.buildDefaultBuild(context)
        if (builder.isEmpty()) {
            callback(null)
            return
        }
        ApiClient.create(BhsbwApi::class.java).getTypeList(BasePresenter.signParams(builder), "1")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(if (it.code == 0) it.data else null) }, {
                LogUtils2.w("BhsbwDataUtils", "recognitionTypes: $it")
                callback(null)
            })
    }

    /** Sets each type's [BhsbwTypeInfo.adNum] to its uses earned by ads and keeps the list. */
    fun updateTypeData(context: Context, list: List<BhsbwTypeInfo>) {
        list.forEach { it.adNum = getUses(context, getAdCode(), it.type) }
        saveTypeData(context, list)
    }

    /** Adds [count] ad-earned uses of [type] and brings [list] up to date. */
    fun updateAdData(context: Context, list: List<BhsbwTypeInfo>, type: Int, count: Int) {
        loadAdData(context, getAdCode(), type, count, getAdPosition())
        updateTypeData(context, list)
    }

    companion object {
        private const val PREFS = "bhsbw_data"
        private const val KEY_TYPES = "type_list"
        private val utils = BhsbwDataUtils()
        private val typeList = ArrayList<BhsbwTypeInfo>()

        @JvmStatic
        fun getUtils() = utils

        /** The types the pages share while the app runs. */
        @JvmStatic
        fun getTypeList() = typeList

        /** The code the ad-unlocked uses are kept under. */
        @JvmStatic
        fun getAdCode() = 1

        /** The reward ad place that unlocks uses. */
        @JvmStatic
        fun getAdPosition() = 197
    }
}
