package app.utils

/** Counts as the pages show them: in 万 with one decimal from ten thousand on. */
object CountFormatter {
    @JvmStatic
    fun format(count: Long): String =
        if (count < 10000) count.toString() else String.format(java.util.Locale.ROOT, "%.1f万", count / 10000.0)
}
