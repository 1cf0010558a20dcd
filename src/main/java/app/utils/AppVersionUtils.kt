package app.utils

import android.content.Context
import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

/** The app's version, from its package info. */
object AppVersionUtils {
    fun getVersionName(context: Context): String = info(context).versionName ?: ""

    fun getVersionCode(context: Context): Int = getFullVersionCode(context).toInt()

    /** The whole version code, major part included. */
    fun getFullVersionCode(context: Context): Long = PackageInfoCompat.getLongVersionCode(info(context))

    private fun info(context: Context): PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
}
