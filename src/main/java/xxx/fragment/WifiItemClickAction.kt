/*
 * Opens the wifi-connect route for the list item at a fixed position and is handed around as a
 * no-argument click callback.
 */
package xxx.fragment

import android.net.Uri
import com.yy.common.utils.LogUtils2
import app.utils.LaunchHelper
import app.utils.UrlRouter

internal class WifiItemClickAction(private val fragment: WywfHomeFragmentSimplify, private val position: Int) : () -> Unit {
    override fun invoke() {
        connectWifi()
    }

    fun connectWifi() {
        // The item is looked up when the click runs, so it reflects the adapter's current
        // contents; a missing adapter or item gives a null name.
        val wifiName = fragment.wifiAdapter?.getItem(position)?.wifiName
        // The name is URI-encoded so spaces or ampersands cannot break the query string.
        UrlRouter.open(fragment.context, LaunchHelper.URI_PREFIX + "wifi_connect&need_unlock=true&notice_type=home_list&wifi_name=${Uri.encode(wifiName)}")
        LogUtils2.d("DevTag", "class2 = xxx.fragment.WdWifiFragment ,method = onItemClick $wifiName")
    }

}
