package app.utils

import app.base.InitApp

/** A page's tile or row of a feature: opens the feature of its clean type by its in-app link. */
object ItemClickUtils {
    @JvmStatic
    fun handleItemClick(cleanType: Int) {
        UrlRouter.open(
            InitApp.getAppContext(),
            LaunchHelper.URI_PREFIX + CleanTypeUtils.getTypeName(cleanType) + "&notice_type=home_list&is_detail=true"
        )
    }
}
