package com.yy.common.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** Sizes in dp and sp turned into pixels of the screen, and back. */
object DensityUtils {
    @JvmStatic
    fun dp2px(dp: Float): Int = dp2px(null, dp)

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)).toInt()

    @JvmStatic
    fun sp2px(sp: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(null)).toInt()

    @JvmStatic
    fun px2dp(context: Context?, px: Float): Int = (px / metrics(context).density).toInt()

    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics
}
