package com.yy.common.utils

import android.graphics.Color

/** Colours written as text ("#RRGGBB" or "#AARRGGBB"). */
object ColorUtils {
    @JvmStatic
    fun parseColor(color: String): Int = Color.parseColor(color)

    /** [color], or [defaultColor] when [color] is missing or not a colour. */
    @JvmStatic
    fun parseColorOrDefault(color: String?, defaultColor: String): Int =
        try {
            Color.parseColor(color)
        } catch (e: RuntimeException) {
            Color.parseColor(defaultColor)
        }
}
