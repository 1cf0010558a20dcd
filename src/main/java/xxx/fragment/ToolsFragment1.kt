/*
 * Sets a light, transparent status bar and adjusts which tool items are shown. If the clean config
 * is not done, four items are hidden.
 */
package xxx.fragment

import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.databinding.FragmentTools1Binding
import xxx.ktext.setVisible
import app.utils.ChannelUtils
import app.utils.CleanConfigUtils

class ToolsFragment1 : BaseClearFragment<FragmentTools1Binding>() {
    override fun applyStatusBar(from: Int) {
        activity?.apply {
            BarUtils.transparentStatusBar(this)
            BarUtils.setStatusBarLightMode(this, true)
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        if(!CleanConfigUtils.getInstance().isConfigDone()){
            binding?.apply {
                item1.visibility = View.GONE
                item2.visibility = View.GONE
                item3.visibility = View.GONE
                item4.visibility = View.GONE
            }
        }

        // toolItem shows only for channel code 147 in group five or one; any other code hides it,
        // whatever its group.
        val isCurrentChannel = if(ChannelUtils.currentChannelCode == 147){
            ChannelUtils.isGroupFiveChannel() || ChannelUtils.isGroupOneChannel()
        }else {
            false
        }
        binding?.toolItem?.setVisible(isCurrentChannel)
    }
}
