/*
 * Builds the "mine" tab. It supplies its own layout id and binds five list items to one click
 * handler, which compares the clicked view with each binding field to choose either a UrlRouter
 * call or an activity to start.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import app.utils.UrlRouter
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentHbgjxMineBinding
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import xxx.ktext.setThrottleClick

class HbgjxMineFragment : BaseClearFragment<FragmentHbgjxMineBinding>() {

    override fun getLayoutId() = R.layout.fragment_hbgjx_mine

    override fun initView(view: View?) {
        // Binding fields are read without safe calls, unlike in the home tab.
        setThrottleClick(
            binding.itemNotification,
            binding.itemSettings,
            binding.itemAutoClean,
            binding.itemAbout,
            binding.itemFeedback
            ) { view ->
            when (view) {
                binding.itemNotification -> {
                    UrlRouter.setNotificationEnabled(true)
                }
                binding.itemSettings -> {
                    val intent = Intent(activity, SettingsActivity::class.java)
                    // The new-task flag is added even though the context is an activity. Settings
                    // starts through the fragment, while About starts through activity?, which
                    // does nothing when detached.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                binding.itemAutoClean -> {
                    UrlRouter.setAutoClean(activity, false)
                }
                binding.itemAbout -> {
                    val intent = Intent(activity, AboutActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity?.startActivity(intent)
                }
                binding.itemFeedback -> UrlRouter.openFeedback(false)
            }
        }
    }


    override fun applyStatusBar(from: Int) {
        // The status bar change is skipped when the fragment is not attached, a case where the
        // home tab's requireActivity would throw.
        activity?.let {
            BarUtils.transparentStatusBar(it)
        }
    }

}
