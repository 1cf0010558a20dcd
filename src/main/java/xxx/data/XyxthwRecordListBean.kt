package xxx.data

import java.util.Date

/** A day of the record strip: its date, weekday and day-of-month labels, and its record's state. */
class XyxthwRecordListBean(
    val date: Date,
    val week: String,
    val day: String,
    val recordState: String,
    var isSelect: Boolean? = false
)
