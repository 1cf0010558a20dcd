/*
 * Fragment screen that styles the status bar and sends taps on its entry views to other screens or
 * actions. The base class calls the lifecycle hooks. onLazyLoad and applyStatusBar both make the
 * status bar transparent, but only applyStatusBar also switches it to light mode. initView
 * attaches one shared click handler to all six entry views.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentXsllbMyBinding
import com.yy.common.utils.LogUtils2
import xxx.a.activity.XsllbVelocityActivity
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import xxx.ktext.setThrottleClick
import app.utils.UrlRouter

class XsllbMyFragment : BaseClearFragment<FragmentXsllbMyBinding>() {

    /**
     * isFirstLoad is ignored, so the transparent status bar is applied again on every call;
     * nothing happens while the fragment has no activity.
     */
    override fun onLazyLoad(isFirstLoad: Boolean) {
        LogUtils2.d(TAG, "onFragmentResume")
        activity?.let {
            BarUtils.transparentStatusBar(it)
        }
    }

    override fun applyStatusBar(from: Int) {
        LogUtils2.d(TAG, "updateStatusBarBg")
        activity?.let {
            BarUtils.transparentStatusBar(it)
            BarUtils.setStatusBarLightMode(it, true)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils2.d(TAG, "onResume")
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_xsllb_my
    }

    override fun initView(view: View?) {
        LogUtils2.d(TAG, "initView")
        // One handler picks its action by matching the clicked view against each binding field;
        // only the about entry adds FLAG_ACTIVITY_NEW_TASK, and the feature entry opens no screen
        // but turns the notification setting on.
        setThrottleClick(binding?.velocityIcon, binding?.settingsEntry, binding?.cleanEntry, binding?.boostEntry, binding?.aboutEntry, binding?.featureEntry) { clickedView ->
            when (clickedView) {
                binding?.velocityIcon -> { startActivity(Intent(activity, XsllbVelocityActivity::class.java))
                }
                binding?.settingsEntry -> { startActivity(Intent(activity, SettingsActivity::class.java))
                }
                binding?.cleanEntry -> { UrlRouter.openCleanPage(activity, false)
                }
                binding?.boostEntry -> { UrlRouter.openBoost(activity, false)
                }
                binding?.aboutEntry -> { Intent(activity, AboutActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }.let { intent -> startActivity(intent) }
                }
                binding?.featureEntry -> { UrlRouter.setNotificationEnabled(true)
                }
            }
        }
    }

    companion object {
        /**
         * Log tag shared by every LogUtils2 call in this class.
         */
        val TAG = "XsllbMyFragment---"
    }
}
