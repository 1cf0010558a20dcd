package app.utils

import app.base.InitApp
import xxx.report.YReportUtils

/** A page's tile or row of a feature: opens the feature of its clean type by its in-app link. */
object ItemClickUtils {
    @JvmStatic
    fun handleItemClick(cleanType: Int) {
        UrlRouter.open(
            InitApp.getAppContext(),
            LaunchHelper.URI_PREFIX + CleanTypeUtils.getTypeName(cleanType) + "&notice_type=home_list&is_detail=true"
        )
    }

    /** Reports a tap on the function of [cleanType], under the type's name. */
    @JvmStatic
    fun reportClick(cleanType: Int) {
        YReportUtils.report("ia_func_click", mapOf("type" to CleanTypeUtils.getTypeName(cleanType)))
    }
}
