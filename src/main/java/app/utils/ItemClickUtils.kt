package app.utils

import xxx.report.YReportUtils

/** A tap on a function's entry or button, by the function's clean type. */
object ItemClickUtils {
    /** Reports a tap on the function of [cleanType], under the type's name. */
    @JvmStatic
    fun reportClick(cleanType: Int) {
        YReportUtils.report("ia_func_click", mapOf("type" to CleanTypeUtils.getTypeName(cleanType)))
    }
}
