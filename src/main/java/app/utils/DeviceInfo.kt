package app.utils

import android.app.ActivityManager
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.format.Formatter
import app.base.InitApp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import xxx.data.MainBannerBean4Wdwifi
import kotlin.math.sqrt

/** What the phone is: name, operator, uptime, CPU, memory, screen and storage, as shown to the user. */
object DeviceInfo {
    private val context: Context get() = InitApp.getAppContext()

    fun getPhoneName(): String = "${Build.BRAND} ${Build.MODEL}"

    fun getOperatorName(): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephony?.networkOperatorName?.takeIf { it.isNotEmpty() } ?: "未知"
    }

    /** Time since boot, as hours and minutes. */
    fun getRunningTime(): String {
        val minutes = SystemClock.elapsedRealtime() / 60_000
        return "${minutes / 60}小时${minutes % 60}分钟"
    }

    fun getCpuInfo(): String = "${cpuCoreCount()}核"

    fun cpuCoreCount(): Int = Runtime.getRuntime().availableProcessors()

    /** The Android version. */
    fun getAndroidVersion(): String = "Android ${Build.VERSION.RELEASE}"

    fun getRamInfo(): String {
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        return Formatter.formatFileSize(context, memory.totalMem)
    }

    fun usedMemory(): String {
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        return Formatter.formatFileSize(context, memory.totalMem - memory.availMem)
    }

    /** The cameras, back and front, by count: "后置1个 前置1个"; "无" without any. */
    fun cameraInfo(): String {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val facings = manager.cameraIdList.map { manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) }
        val back = facings.count { it == CameraCharacteristics.LENS_FACING_BACK }
        val front = facings.count { it == CameraCharacteristics.LENS_FACING_FRONT }
        return if (facings.isEmpty()) "无" else "后置${back}个 前置${front}个"
    }

    /** Screen diagonal in inches. */
    fun getScreenSize(): Double {
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels / metrics.xdpi.toDouble()
        val height = metrics.heightPixels / metrics.ydpi.toDouble()
        return sqrt(width * width + height * height)
    }

    fun getAvailableStorage(): String =
        Formatter.formatFileSize(context, StatFs(Environment.getDataDirectory().path).availableBytes)

    fun getTotalStorage(): String =
        Formatter.formatFileSize(context, StatFs(Environment.getDataDirectory().path).totalBytes)

    fun getUsedStorage(): String {
        val stat = StatFs(Environment.getDataDirectory().path)
        return Formatter.formatFileSize(context, stat.totalBytes - stat.availableBytes)
    }

    /** Share of the storage in use, in percent; 0 when the size is unknown. */
    fun getUsedPercent(): Int {
        val stat = StatFs(Environment.getDataDirectory().path)
        return FileSizeUtils.getPercent(stat.availableBytes, stat.totalBytes)
    }

    /** The function banner's cards of home page [type], as the app ships them in assets/main_banner_list.json. */
    fun getMainBannerList(type: Int): List<MainBannerBean4Wdwifi> {
        val json = context.assets.open("main_banner_list.json").bufferedReader().use { it.readText() }
        val pages = Gson().fromJson<Map<String, List<MainBannerBean4Wdwifi>>>(
            json, object : TypeToken<Map<String, List<MainBannerBean4Wdwifi>>>() {}.type
        )
        return pages[type.toString()].orEmpty()
    }

    /** The phone's IPv4 address on its Wi-Fi network; "0.0.0.0" when it has none. */
    val localIp: String
        get() = Formatter.formatIpAddress(wifi(context).connectionInfo.ipAddress)

    /** The phone's Wi-Fi hardware address, as Android hands it to apps. */
    fun macAddress(context: Context): String = wifi(context).connectionInfo.macAddress.orEmpty()

    private fun wifi(context: Context) = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
}
