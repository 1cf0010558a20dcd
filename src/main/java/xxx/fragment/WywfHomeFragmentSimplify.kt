/*
 * Shows the device's scanned Wi-Fi networks in a recycler view. initView sets up an empty adapter
 * and its click action once. Each onResume reads the latest scan, turns every result with a name
 * into a WifiBean, and gives the sorted list to the adapter. The empty notice shows only when that
 * list is empty.
 */
package xxx.fragment

import android.view.View
import app.utils.SignalUtils
import com.dalrevex.clearmaster.databinding.FragmentWywfHomeSimplifyBinding
import xxx.adapter.WifiListAdapter
import xxx.data.WifiBean
import xxx.ktext.setVisible

/**
 * The simplified Wi-Fi home: the networks of the device's last scan, the one it is on first and
 * marked; a row opens that network's connect page ([WifiItemClickAction]).
 */
class WywfHomeFragmentSimplify : BaseClearFragment<FragmentWywfHomeSimplifyBinding>() {
    var wifiAdapter: WifiListAdapter? = null
        private set

    override fun initView(view: View?) {
        wifiAdapter = WifiListAdapter(ArrayList())
        binding?.rvWifi?.layoutManager = SimplifyWifiLinearLayoutManager(requireActivity())
        binding?.rvWifi?.adapter = wifiAdapter
        wifiAdapter?.setOnItemClickListener { _, _, position -> WifiItemClickAction(this, position).invoke() }
    }

    override fun onResume() {
        super.onResume()
        val connected = SignalUtils.getWifiSsid()
        val list = SignalUtils.getScanResults().filter { it.SSID.isNotEmpty() }.map {
            WifiBean().apply {
                wifiName = it.SSID
                level = SignalUtils.getSignalLevel(it.level)
                capabilities = it.capabilities
                // State 1 marks the result whose SSID equals the connected network's, and 3 marks
                // any other; sorted() then orders the list by WifiBean's own ordering.
                state = if (it.SSID == connected) 1 else 3
            }
        }.sorted()
        wifiAdapter?.setNewData(list.toMutableList())
        binding?.tvWifiEmpty?.setVisible(list.isEmpty())
    }
}
