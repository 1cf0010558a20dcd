package com.yy.common.utils

import android.content.Context

/** Files the app ships in its assets. */
object AssetFiles {
    /** The names of the files in the assets folder [dir], in name order; none without a context. */
    @JvmStatic
    fun listFiles(context: Context?, dir: String): Array<String> =
        context?.assets?.list(dir)?.sortedArray() ?: emptyArray()
}
