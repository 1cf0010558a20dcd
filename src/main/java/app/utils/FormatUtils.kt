package app.utils

import android.graphics.Color
import java.text.DecimalFormat

object FormatUtils {
    /** At most two decimals, no trailing zeros: 6.0 → "6", 6.666 → "6.67". */
    fun formatDouble(value: Double): String = DecimalFormat("0.##").format(value)

    /** [text] with [keyword] in [color] ("#RRGGBB"), as [NotificationUtils.buildHighlightText] marks it. */
    fun highlightKeyword(text: String, keyword: String, color: String): CharSequence =
        NotificationUtils.buildHighlightText(text, keyword, Color.parseColor(color))
}
