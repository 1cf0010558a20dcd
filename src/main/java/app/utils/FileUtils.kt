package app.utils

import android.content.Context

/** Files the app ships. */
object FileUtils {
    /** The text of the asset [name], or null when it cannot be read. */
    @JvmStatic
    fun readAssetString(context: Context?, name: String): String? =
        try {
            context?.assets?.open(name)?.use { it.readBytes().toString(Charsets.UTF_8) }
        } catch (e: java.io.IOException) {
            null
        }
}
