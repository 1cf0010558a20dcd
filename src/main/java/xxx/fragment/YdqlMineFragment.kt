/*
 * Builds another "mine" screen that makes the status bar transparent with dark icons and routes
 * taps on five rows to settings, about, notification enabling, scan and clean. The layout id and
 * the view binding both come from BaseFragment, and initView only wires up the click handling.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentYdqlMineBinding
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import xxx.feed.fragment.BaseFragment
import xxx.ktext.setOnClickListeners
import app.utils.UrlRouter

/**
 *desc   : 我的
 */
class YdqlMineFragment : BaseFragment<FragmentYdqlMineBinding>() {
    /**
     * Nothing is deferred to lazy loading; all setup happens in initView.
     */
    override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    override fun applyStatusBar(from: Int) {
        // Skipped when the fragment is detached, because both BarUtils calls need an activity.
        activity?.let {
            BarUtils.transparentStatusBar(it);
            BarUtils.setStatusBarLightMode(it, true)
        }
    }

    override fun getLayoutId(): Int {
        // Supplies BaseFragment with the layout that backs FragmentYdqlMineBinding.
        return R.layout.fragment_ydql_mine
    }

    override fun initView(view: View?) {
        initOnclick()
    }

    private fun initOnclick() {
        // One handler serves all five views and tells them apart by comparing the clicked view
        // with the binding's views.
        setOnClickListeners(binding?.rlSettings, binding?.rlAbout,binding?.rlNotification,binding?.rlScan,binding?.rlClean) {
            if (it == binding?.rlSettings) {
                val settingsIntent = Intent(activity, SettingsActivity::class.java)
                // Unlike the other mine fragment, Settings here is started with NEW_TASK.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(settingsIntent)
            }else if(it == binding?.rlAbout){
                val aboutIntent = Intent(activity, AboutActivity::class.java)
                aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Started through the activity, so nothing happens when the fragment is detached.
                activity?.startActivity(aboutIntent)

            }else if(it == binding?.rlNotification){
                UrlRouter.setNotificationEnabled(true)

            }else if(it == binding?.rlScan){
                UrlRouter.openScanPage(activity, false)


            }else if(it == binding?.rlClean){
                UrlRouter.openCleanPage(activity, false)
            }
        }
    }

}
