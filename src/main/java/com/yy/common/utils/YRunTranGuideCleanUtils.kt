package com.yy.common.utils

/** Which of the home's guides have run since the app started: the common guide and the translucent clean guide. */
class YRunTranGuideCleanUtils private constructor() {
    var isCommonGuideRun = false
    var isRunTranGuideClean = false

    companion object {
        @JvmStatic
        val helper = YRunTranGuideCleanUtils()
    }
}
