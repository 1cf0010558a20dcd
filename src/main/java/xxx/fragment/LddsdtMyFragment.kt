/*
 * A "mine" screen fragment that shows a launch counter and four menu entries: settings, feedback,
 * privacy policy and about. The counter is kept in the default SPUtils store under
 * "firstLaunchDate_num". The launch date it is tied to is kept separately through YSPUtils. Each
 * entry click opens its target and reports "ia_func_personal_entrance_click" with a "type_name"
 * label naming the entry.
 */
package xxx.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.dalrevex.clearmaster.databinding.FragmentLddsdtMyBinding
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import app.base.InitApp
import xxx.ktext.setOnClickListeners
import xxx.report.YReportUtils
import app.utils.UrlRouter
import app.utils.YSPUtils
import java.util.concurrent.TimeUnit

class LddsdtMyFragment :
                BaseMineFragment<FragmentLddsdtMyBinding>() {
    companion object {
        const val TAG = "LjkqdsMyFragment---"
    }

    override fun onLazyLoad(first: Boolean) {
    }

    // Clears the stored launch date once it is a day old, and counts launches while a date is stored
    private fun countFirstLaunch() {
        // An unset date reads as 0L, so the difference is the time since the epoch. That is far
        // over a day, so an unset date is simply written back as 0L.
        val timeDiff = System.currentTimeMillis() - (YSPUtils.get(InitApp.getAppContext(), "firstLaunchDate", 0L) as Long)
        if (timeDiff >= TimeUnit.DAYS.toMillis(1)) {
            YSPUtils.put(InitApp.getAppContext(),"firstLaunchDate", 0L)
        }
        val hasLaunchDate = (YSPUtils.get(InitApp.getAppContext(), "firstLaunchDate", 0L) as Long) != 0L
        if (hasLaunchDate) {
            // The date is read through YSPUtils, but the counter is read and written through
            // SPUtils, so the two keys live in different stores.
            var num: Int = SPUtils.getInstance().getInt("firstLaunchDate_num", 0)
            SPUtils.getInstance().put("firstLaunchDate_num",num+1)
        }
    }

    /**
     * This only acts when the fragment is attached to an activity; otherwise nothing happens.
     */
    override fun applyStatusBar(from: Int) {
        activity?.let { BarUtils.transparentStatusBar(it) }
    }
    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        super.initView(view)
        // A missing or zero counter is stored as 1 before it is shown, so the label reads at least
        // 1 the first time the screen is built.
        if (SPUtils.getInstance().getInt("firstLaunchDate_num", 0) == 0) {
            SPUtils.getInstance().put("firstLaunchDate_num",1)
        }
        binding?.tvLaunchCount?.text = SPUtils.getInstance().getInt("firstLaunchDate_num").toString()
        // A single listener serves all four rows and picks the branch by comparing the clicked
        // view with each binding row.
        setOnClickListeners(arrayOf(binding?.itemSettings, binding?.itemFeedback, binding?.itemPrivacyPolicy,
            binding?.itemAboutUs)) {
            when (it) {
                binding?.itemSettings -> {
                        val intent = Intent(requireActivity(), SettingsActivity::class.java)
                                startActivity(intent)
                    // Each branch sends its own Chinese entry name as "type_name", so the event
                    // name alone does not say which row was tapped.
                    YReportUtils.report("ia_func_personal_entrance_click",
                        mapOf(Pair("type_name", "设置")))
                }
                binding?.itemFeedback -> {
                    UrlRouter.openFeedback(true)
                    YReportUtils.report("ia_func_personal_entrance_click",
                        mapOf(Pair("type_name", "意见反馈")))
                }
                binding?.itemPrivacyPolicy -> {
                    UrlRouter.openPrivacyPolicy(activity, false)
                    YReportUtils.report("ia_func_personal_entrance_click",
                        mapOf(Pair("type_name", "隐私政策")))
                }
                binding?.itemAboutUs -> {
                    // Unlike the other branches, this one reports before starting its activity.
                    // The activity is started with FLAG_ACTIVITY_NEW_TASK.
                    YReportUtils.report("ia_func_personal_entrance_click",
                        mapOf(Pair("type_name", "关于我们")))
                    val intent = Intent(activity, AboutActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    requireActivity().startActivity(intent)
                }
            }
        }
    }
}
