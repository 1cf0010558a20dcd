/*
 * Shows a full-screen page that hosts a LuckySignFragment and asks AdManager for an ad in the
 * background, showing the ad once loading succeeds. onCreate sizes a status-bar spacer, gives the
 * fragment IS_CAN_FINISH = true and swaps it into the container through FragmentSwitcher. It then
 * hands requestInteractionAd to TM and wires the close button to finish the activity.
 * requestInteractionAd and its callback are the only path from loading to showing.
 */
package xxx.a.activity

import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityLuckySignBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.LogUtils2
import org.qiyi.basecore.taskmanager.TM
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.FragmentSwitcher
import xxx.constant.ShowWayConstants
import xxx.data.CleanAdConfigBean
import xxx.fragment.LuckySignFragment

class LuckySignActivity : BaseFinishIntentActivity<ActivityLuckySignBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Takes the larger of the measured status bar height and the minimum dimension, so a
        // measured height of 0 px still leaves the spacer min_status_bar_height tall.
        val statusBarHeight = Math.max(
                BarUtils.getStatusBarHeight(),
                resources.getDimensionPixelSize(R.dimen.min_status_bar_height)
        )
        // binding and its views are read with safe calls, so if any of them is null the assignment
        // is skipped and nothing throws.
        binding?.statusBarView?.layoutParams?.height = statusBarHeight
        val fragment = LuckySignFragment()
        val args = Bundle().apply {
            putBoolean(LuckySignFragment.IS_CAN_FINISH, true)
        }
        BarUtils.setStatusBarLightMode(this, false)
        // Arguments are set before the replace, so the fragment already has IS_CAN_FINISH when it
        // is attached.
        fragment.setArguments(args)
        binding?.fragmentContainer?.let {
            FragmentSwitcher.getInstance().replace(this, it.id, fragment)
        }

        // The ad request goes to TM instead of running inline, and it is started only after the
        // fragment replace has been requested.
        TM.executeAsyncNow {
            requestInteractionAd()
        }


        binding?.closeButton?.setOnClickListener {
            finish()
        }
    }

    private fun requestInteractionAd() {
        LogUtils2.d(
                "Xiaoming",
                "class = ClockInTodayActivity,method = requestInteractionAd"
        )
        AdManager.loadAd(
                this,
                3,
                199,
                -1,
                "\u5f15\u5bfc_199",
                listOf(2, 5),
                null,
                object : AdConfigCallback {
                    // Only a successful result moves on to showing the ad.
                    override fun onAdResult(
                            isSuccess: Boolean,
                            ad: List<YoYoAd>?,
                            info: SdkInfo?,
                            positionId: String?,
                            duration: Long,
                            className: String?,
                            config: CleanAdConfigBean?,
                            showPlan: Int
                    ) {
                        LogUtils2.d("----isSuccess----", "--------" + isSuccess)
                        // this@LuckySignActivity names the outer activity, because a bare this
                        // inside the callback object would be the AdConfigCallback. The 199 here
                        // matches the one given to loadAd.
                        if (isSuccess) AdManager.showAd(
                                199,
                                config,
                                this@LuckySignActivity, ShowWayConstants.LUCKY_SIGN
                        )
                    }
                })
    }
}
