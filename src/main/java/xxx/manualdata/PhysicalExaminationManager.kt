package xxx.manualdata

import android.content.Context
import app.base.InitApp
import com.google.gson.Gson
import xxx.data.PhysicalExaminationInfo

/** The health measurements kept on the device, oldest first, as a JSON list in the [PREFS] preferences under [KEY_RECORDS]. */
class PhysicalExaminationManager private constructor() {

    /** The records of [type], oldest first. */
    fun getRecordsByType(type: Int): MutableList<PhysicalExaminationInfo> = load().filterTo(mutableListOf()) { it.type == type }

    /** Removes the record with the id of [info]. */
    fun delete(info: PhysicalExaminationInfo) {
        prefs().edit().putString(KEY_RECORDS, Gson().toJson(load().filter { it.id != info.id })).apply()
    }

    private fun prefs() = InitApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun load(): List<PhysicalExaminationInfo> =
        prefs().getString(KEY_RECORDS, null)?.let { Gson().fromJson(it, Array<PhysicalExaminationInfo>::class.java).toList() } ?: emptyList()

    companion object {
        const val PREFS = "physical_examination"
        const val KEY_RECORDS = "records"
        private val instance = PhysicalExaminationManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
