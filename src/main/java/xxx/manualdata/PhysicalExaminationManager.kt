package xxx.manualdata

import android.content.Context
import app.base.InitApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import xxx.data.PhysicalExaminationInfo

/** The health measurements the user has recorded, kept in the app's preferences. */
class PhysicalExaminationManager private constructor() {
    private val gson = Gson()
    private val prefs get() = InitApp.getAppContext().getSharedPreferences("physical_examination", Context.MODE_PRIVATE)

    private fun all(): MutableList<PhysicalExaminationInfo> =
        gson.fromJson(prefs.getString(KEY, "[]"), object : TypeToken<MutableList<PhysicalExaminationInfo>>() {}.type)

    private fun save(records: List<PhysicalExaminationInfo>) = prefs.edit().putString(KEY, gson.toJson(records)).apply()

    /** Records a measurement under a new id, at the current time unless it has one. */
    @Synchronized
    fun insert(info: PhysicalExaminationInfo) {
        val records = all()
        info.id = (records.maxOfOrNull { it.id } ?: 0) + 1
        if (info.time == 0L) info.time = System.currentTimeMillis()
        records.add(info)
        save(records)
    }

    /** The measurements of [type], oldest first. */
    @Synchronized
    fun getRecordsByType(type: Int): MutableList<PhysicalExaminationInfo> =
        all().filter { it.type == type }.sortedBy { it.time }.toMutableList()

    /** Removes the measurement with the id of [info]. */
    @Synchronized
    fun delete(info: PhysicalExaminationInfo) = save(all().filter { it.id != info.id })

    companion object {
        private const val KEY = "records"
        private val instance = PhysicalExaminationManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
