package app.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.text.DecimalFormat

object FormatUtils {
    /** At most two decimals, no trailing zeros: 6.0 → "6", 6.666 → "6.67". */
    fun formatDouble(value: Double): String = DecimalFormat("0.##").format(value)

    /** [text] with its first [keyword] in [color] ("#RRGGBB"). */
    fun highlightKeyword(text: String, keyword: String, color: String): CharSequence {
        val span = SpannableString(text)
        val start = text.indexOf(keyword)
        if (start >= 0 && keyword.isNotEmpty()) {
            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
