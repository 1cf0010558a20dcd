package app.utils

import java.text.DecimalFormat

object FormatUtils {
    /** At most two decimals, no trailing zeros: 6.0 → "6", 6.666 → "6.67". */
    fun formatDouble(value: Double): String = DecimalFormat("0.##").format(value)
}
