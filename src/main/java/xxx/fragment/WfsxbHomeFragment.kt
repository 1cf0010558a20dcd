/*
 * Builds a home screen whose rows either pass a fixed numeric id to ItemClickUtils.handleItemClick
 * or start one of four activities. initView wires the listeners and then plays a PAG animation
 * loaded from the app assets. onResume calls refreshWifiStatus, so the Wi-Fi row's button text,
 * SSID label and state label follow NetworkUtils.isWifiConnected each time the screen returns.
 * applyStatusBar makes the status bar transparent and turns on light mode.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dalrevex.clearmaster.databinding.FragmentHomeWfsxbBinding
import com.yy.common.utils.LogUtils2
import org.libpag.PAGFile
import xxx.a.activity.IntelligenceActivity
import xxx.a.activity.ReactionTestActivity
import xxx.a.activity.WiFiListActivity
import xxx.a.activity.WisdomTreeActivity
import app.utils.ItemClickUtils
import app.utils.SignalUtils

class WfsxbHomeFragment : BaseClearFragment<FragmentHomeWfsxbBinding>() {
    val TAG = "WfsxbHomeFragment---"

    /**
     * The fragment argument is not used; the intent is built with the host activity as context and
     * has no flags.
     */
    private fun openWisdomTreePage(fragment: WfsxbHomeFragment, v: View) {
        val intent = Intent(activity, WisdomTreeActivity::class.java)
        startActivity(intent)
    }

    private fun onClickItem47(view: View?) {
        ItemClickUtils.handleItemClick(47)
    }

    private fun onClickItem1047(view: View?) {
        ItemClickUtils.handleItemClick(1047)
    }

    private fun openReactionTestPage(fragment: WfsxbHomeFragment, v: View) {
        val intent = Intent(activity, ReactionTestActivity::class.java)
        startActivity(intent)
    }

    private fun onClickItem1049(view: View?) {
        ItemClickUtils.handleItemClick(1049)
    }

    private fun openIntelligencePage(fragment: WfsxbHomeFragment, v: View) {
        val intent = Intent(activity, IntelligenceActivity::class.java)
        startActivity(intent)
    }

    override fun applyStatusBar(from: Int) {
        LogUtils2.d(TAG, "updateStatusBarBg")
        activity?.let { act ->
            BarUtils.transparentStatusBar(act)
            BarUtils.setStatusBarLightMode(act, true)
        }
    }

    private fun openWiFiListPage(fragment: WfsxbHomeFragment, v: View) {
        val intent = Intent(activity, WiFiListActivity::class.java)
        startActivity(intent)
    }

    private fun onClickItem24(view: View?) {
        ItemClickUtils.handleItemClick(24)
    }

    private fun onClickItem40(view: View?) {
        ItemClickUtils.handleItemClick(40)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View?) {
        binding?.apply {
            wifiItem?.setOnClickListener { v -> openWiFiListPage(this@WfsxbHomeFragment, v) }
            item24?.setOnClickListener { onClickItem24(it) }
            item40?.setOnClickListener { onClickItem40(it) }
            item1049?.setOnClickListener { onClickItem1049(it) }
            item1047?.setOnClickListener { onClickItem1047(it) }
            item47?.setOnClickListener { onClickItem47(it) }
            wisdomTreeItem?.setOnClickListener { v -> openWisdomTreePage(this@WfsxbHomeFragment, v) }
            intelligenceItem?.setOnClickListener { v -> openIntelligencePage(this@WfsxbHomeFragment, v) }
            reactionTestItem?.setOnClickListener { v -> openReactionTestPage(this@WfsxbHomeFragment, v) }
        }
        // The animation starts after all listeners are set, so a failure while loading it cannot
        // leave any row without a listener.
        playHomeAnimation()
    }

    private fun playHomeAnimation() {
        // Any exception during loading or playback, such as an asset that cannot be read, is
        // caught and printed, so initView still returns normally. The view has already been made
        // visible by then, so after a failure it stays visible without a composition.
        try {
            binding?.animView?.visibility = View.VISIBLE
            // requireContext throws when the fragment is not attached, and that case also ends in
            // the catch below.
            val pagFile = PAGFile.Load(requireContext().assets, "anim_home_wfsxb.pag")
            binding?.animView?.setComposition(pagFile)
            binding?.animView?.setRepeatCount(-1)
            binding?.animView?.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshWifiStatus()
    }

    private fun refreshWifiStatus() {
        // Returns before reading network state or touching the binding when the fragment is not
        // attached to an activity.
        if (!isAdded) return
        val isWifiConnected = NetworkUtils.isWifiConnected()
        // When connected, the row shows its view label, the SSID from SignalUtils.getWifiSsid and
        // a visible connected label. Otherwise the SSID label shows a not-connected message, the
        // row asks the user to connect, and the state label is set to GONE so it takes no layout
        // space.
        if (isWifiConnected) {
            binding?.apply {
                wifiItem?.text = "查看WiFi"
                wifiSsidText?.text = SignalUtils.getWifiSsid()
                wifiStateText?.visibility = View.VISIBLE
                wifiStateText?.text = "已连接"
            }
        } else {
            binding?.apply {
                wifiSsidText?.text = "WiFi尚未连接"
                wifiItem?.text = "去连接"
                wifiStateText?.visibility = View.GONE
            }
        }
    }
}
