package com.yy.common.utils

import android.graphics.Color

/** Colours written as text. */
object ColorUtils {
    /** The colour of "#RRGGBB" or "#AARRGGBB". */
    fun parseColor(color: String): Int = Color.parseColor(color)
}
