/*
 * Builds a screen of tappable rows. Most rows pass a fixed numeric id to
 * ItemClickUtils.handleItemClick, and the others start the settings or about activity, call
 * UrlRouter.setNotificationEnabled(true), or call UrlRouter.navigate. initView wires the click
 * listeners and calls updateFlagStates, and onResume calls updateFlagStates again, so the
 * indicators on items 37, 38 and 28 follow the flags YSPUtils.isCleaned returns whenever the
 * screen comes back. onLazyLoad and applyStatusBar both make the status bar transparent, and
 * applyStatusBar also turns on light mode.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.databinding.FragmentMineWffcwwsBinding
import com.yy.common.utils.LogUtils2
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import app.utils.ItemClickUtils
import app.utils.UrlRouter
import app.utils.YSPUtils

class WffcwwsMineFragment : BaseClearFragment<FragmentMineWffcwwsBinding>() {
    val TAG = "WffcwwsMineFragment---"

    private fun onClickItem49(it: View?) {
        ItemClickUtils.handleItemClick(49)
    }

    private fun onClickItem37(v: View) {
        ItemClickUtils.handleItemClick(37)
    }

    private fun onClickItem47(it: View?) {
        ItemClickUtils.handleItemClick(47)
    }

    private fun openSettingsPage(v: View) {
         startActivity(Intent(activity, SettingsActivity::class.java))
    }

    private fun onClickItem28(v: View) {
        ItemClickUtils.handleItemClick(28)
    }

    private fun openAboutPage(fragment: WffcwwsMineFragment, v: View) {
        val intent = Intent(activity, AboutActivity::class.java)
        // Only the about page intent carries FLAG_ACTIVITY_NEW_TASK; the settings intent is
        // started with no flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun onClickItem44(it: View?) {
        ItemClickUtils.handleItemClick(44)
    }

    private fun onClickAction(view: View) {
        UrlRouter.setNotificationEnabled(true)
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
        LogUtils2.d(TAG, "onFragmentResume")
        // activity is null once the fragment is detached, so let skips the status bar call in that
        // case instead of failing.
        activity?.let { act -> BarUtils.transparentStatusBar(act) }
    }

    private fun onClickItem22(it: View?) {
        ItemClickUtils.handleItemClick(22)
    }

    override fun applyStatusBar(from: Int) {
        LogUtils2.d(TAG, "updateStatusBarBg")
        activity?.let { act ->
            BarUtils.transparentStatusBar(act)
            BarUtils.setStatusBarLightMode(act, true)
        }
    }

    private fun onClickPermissionItem(fragment: WffcwwsMineFragment, view: View) {
        UrlRouter.navigate(activity, false)
    }

    /**
     * This runs on every resume, in addition to the call in initView, so the indicators match the
     * flag values at the moment the screen reappears.
     */
    override fun onResume() {
        super.onResume()
        updateFlagStates()
    }

    /**
     * Each flag is negated before it is passed on, so true reaches a row only while isCleaned
     * returns false for its id; for example, isCleaned(37) returning false passes true to
     * item37.setShowBtnText. The binding?. calls do nothing while the binding is null.
     */
    private fun updateFlagStates() {
        val item37Cleaned = YSPUtils.isCleaned(37)
        binding?.item37?.setShowBtnText(!item37Cleaned)
        val item38Cleaned = YSPUtils.isCleaned(38)
        binding?.item38?.setShowTips(!item38Cleaned)
        val item28Cleaned = YSPUtils.isCleaned(28)
        binding?.item28?.setShowBtnText(!item28Cleaned)
    }

    private fun onClickItem38(v: View) {
        ItemClickUtils.handleItemClick(38)
    }

    override fun initView(view: View?) {
        updateFlagStates()
        // Each row view is null-checked, so a layout that lacks one of these rows leaves only that
        // row without a listener.
        binding?.apply {
            item22?.setOnClickListener { onClickItem22(it) }
            item44?.setOnClickListener { onClickItem44(it) }
            item49?.setOnClickListener { onClickItem49(it) }
            item47?.setOnClickListener { onClickItem47(it) }
            item37?.setOnClickListener { v -> onClickItem37(v) }
            item38?.setOnClickListener { v -> onClickItem38(v) }
            item28?.setOnClickListener { v -> onClickItem28(v) }
            settingsItem?.setOnClickListener { v -> openSettingsPage(v) }
            actionItem?.setOnClickListener { onClickAction(it) }
            aboutItem?.setOnClickListener { openAboutPage(this@WffcwwsMineFragment, it) }
            permissionItem?.setOnClickListener { onClickPermissionItem(this@WffcwwsMineFragment, it) }
        }
    }
}
