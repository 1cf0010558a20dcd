package com.yy.common.utils

import android.graphics.Color

/** Colours written as "#RRGGBB" or "#AARRGGBB" strings. */
object ColorUtils {
    @JvmStatic
    fun parseColor(color: String): Int = Color.parseColor(color)

    /** The colour of [color], or of [defaultColor] where [color] is empty or no colour. */
    @JvmStatic
    fun parseColorOrDefault(color: String?, defaultColor: String): Int {
        return try {
            Color.parseColor(color)
        } catch (e: RuntimeException) {
            Color.parseColor(defaultColor)
        }
    }
}
