/*
 * Shows a result screen for three health checks chosen by the integer cleanType (1076, 1077 or
 * 1078), each with its own top layout, colours and result text built from float extras. start()
 * packs the inputs into an Intent, and onCreate reads cleanType first, then builds the views,
 * fills the text and triggers the interstitial and banner ads. An EventBus subscription,
 * registered in onCreate and removed in onDestroy, re-triggers those ads when a matching AdEvent
 * arrives. requestAd loads further ads, and its callback may route to the main screen or show the
 * back ad once the page is closing.
 */
package xxx.a.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityHealthBaseResultBinding
import com.yy.common.utils.ColorUtils
import com.yy.common.utils.LogUtils2
import com.yy.common.utils.StringUtils2
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.vallaria.ad.utils.ActivityManager

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.max

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.qiyi.basecore.taskmanager.TM

import pagecontract.AdHostPage
import pagecontract.ResultPage

import xxx.a.quick.base.ui.CleanBaseActivity
import app.base.InitApp
import xxx.constant.ShowWayConstants
import xxx.data.CleanAdConfigBean
import xxx.data.CleanExtraBean
import xxx.event.AdEvent
import xxx.ktext.setOnClickListeners
import app.utils.AdCallback
import app.utils.AdManager
import app.utils.CleanTypeUtils
import app.utils.ItemClickUtils

/**
 * 健康管理基类结果页
 */
class HealthBaseResultActivity :
    CleanBaseActivity<ActivityHealthBaseResultBinding>(),
    ResultPage,
    AdHostPage {
    companion object {
        /**
         * Starts the page from the application context, so FLAG_ACTIVITY_NEW_TASK is required
         * because a non-Activity context cannot start an activity without it; the extra keys must
         * match those read in onCreate and fillResultText.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            finishDeepLink: String?,
            notificationBeanId: String?,
            bean: CleanExtraBean?,
            cleanType: Int,
            healthData1: Float? = 0.0f,
            healthData2: Float? = 0.0f
        ) {
            val applicationContext = InitApp.getAppContext()
            val intent =
                Intent(applicationContext, HealthBaseResultActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("finishDeepLink", finishDeepLink)
                    putExtra("notification_bean_id", notificationBeanId)
                    putExtra("extra_data", bean)
                    // onCreate reads this with a fallback of -1, which matches no branch, so a
                    // missing value gives the default layout with no result text.
                    putExtra("clean_type", cleanType)
                    putExtra("EXTRA_KEY_HEALTH_1", healthData1)
                    putExtra("EXTRA_KEY_HEALTH_2", healthData2)
                }
            applicationContext.startActivity(intent)
        }

        /**
         * LOG标签
         */
        var TAG = HealthBaseResultActivity::class.java.simpleName
    }

    private var isCleaned = false

    /**
     * Both are looked up only after the top layout is inflated into resultContainer, so they stay
     * null for a cleanType that inflates nothing, and the safe calls that set them then do
     * nothing.
     */
    private var resultTitleView: TextView? = null
    private var resultTextView: TextView? = null

    private fun setupStatusBar() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
    }

    /**
     * Called once from onCreate and again whenever an AdEvent with scene 174 arrives.
     */
    private fun showInterstitialAd() {
        AdManager.showAd(
            174,
            this,
            ShowWayConstants.RESULT_INTERSTITIAL,
            false,
            null
        )
    }

    private fun initViews() {
        // Uses the larger of the real status bar height and the minimum dimension, e.g. a 24px bar
        // with a 30px minimum gives 30px, so the top strip still fills the area behind the
        // transparent status bar set later in onCreate.
        val height =
            max(BarUtils.getStatusBarHeight(), resources.getDimensionPixelSize(R.dimen.min_status_bar_height))
        binding?.topShapeView?.layoutParams?.height = height

        binding?.titleText?.text = CleanTypeUtils.getResultTitle(cleanType)
        // The top back button and the primary button share the same backPressed(2) path.
        binding?.backButton?.setOnClickListener {
            backPressed(2)
        }
        setupForCleanType(cleanType)
    }

    /**
     * Inflation must come before the lookups below, because findViewById only finds the title and
     * result views once inflate has attached them to the container.
     */
    private fun setupForCleanType(cleanType: Int) {
        // 初始化结果页顶部
        binding?.resultContainer?.let { resultContainer ->
            inflateResultTop(resultContainer, cleanType)
        }

        resultTitleView =
            binding?.resultContainer?.findViewById<TextView>(R.id.tv_result_title)
        resultTextView = binding?.resultContainer?.findViewById<TextView>(R.id.tv_result)

        // 根据 健康ID 初始化样式
        when (cleanType) {
            // Every branch styles the same five views and differs only in colours; any other
            // cleanType keeps the colours from the layout file.
            1076 -> {
                binding?.backgroundView?.setBackgroundColor(ColorUtils.parseColor("#FF38A7FF"))
                binding?.topShapeView?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FF38A7FF"))
                    ?.intoBackground()
                binding?.primaryButton?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FFDAEFFE"))
                    ?.intoBackground()
                binding?.primaryButton?.setTextColor(ColorUtils.parseColor("#FF41ABFC"))
                binding?.secondaryButton?.shapeDrawableBuilder?.setSolidGradientColors(
                    ColorUtils.parseColor("#FF56CBFB"),
                    ColorUtils.parseColor("#FF40A9FC")
                )?.intoBackground()
                binding?.secondaryButton?.textColorBuilder?.setTextStrokeColor(ColorUtils.parseColor("#FF3DBBF2"))
                    ?.intoTextColor()
            }

            1077 -> {
                binding?.backgroundView?.setBackgroundColor(ColorUtils.parseColor("#FF79A5FF"))
                binding?.topShapeView?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FF79A5FF"))
                    ?.intoBackground()
                binding?.primaryButton?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FFE2ECFF"))
                    ?.intoBackground()
                binding?.primaryButton?.setTextColor(ColorUtils.parseColor("#FF79A5FF"))
                binding?.secondaryButton?.shapeDrawableBuilder?.setSolidGradientColors(
                    ColorUtils.parseColor("#FF9BB1FF"),
                    ColorUtils.parseColor("#FF79A5FF")
                )?.intoBackground()
                binding?.secondaryButton?.textColorBuilder?.setTextStrokeColor(ColorUtils.parseColor("#FF6C6EF2"))
                    ?.intoTextColor()
            }

            1078 -> {
                binding?.backgroundView?.setBackgroundColor(ColorUtils.parseColor("#FFFFAE52"))
                binding?.topShapeView?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FFFFAE52"))
                    ?.intoBackground()
                binding?.primaryButton?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FFFFEDD2"))
                    ?.intoBackground()
                binding?.primaryButton?.setTextColor(ColorUtils.parseColor("#FFFF8327"))
                binding?.secondaryButton?.shapeDrawableBuilder?.setSolidGradientColors(
                    ColorUtils.parseColor("#FFFF8327"),
                    ColorUtils.parseColor("#FFFFBE5E")
                )?.intoBackground()
                binding?.secondaryButton?.textColorBuilder?.setTextStrokeColor(ColorUtils.parseColor("#FFFE8F2C"))
                    ?.intoTextColor()
            }

            else -> {}
        }
    }

    /**
     * 展示返回广告
     */
    private fun showBackAd() {
        // Uses scene 175 with an empty notice type when there is no extra bean; it runs one second
        // after a back press and from the requestAd callback once the page is closing.
        AdManager.showAd(
            175, null,
            mExtraBean?.getNoticeType().orEmpty(), 0, false, null
        )
    }

    private fun initOnClick() {
        // One listener serves both buttons and tells them apart by identity: primary goes back
        // like the top button, secondary reports the click for cleanType and then closes the page.
        setOnClickListeners(binding?.primaryButton, binding?.secondaryButton) {
            if (it == binding?.primaryButton) {
                backPressed(2)
            } else if (it == binding?.secondaryButton) {
                ItemClickUtils.reportClick(cleanType)
                finish()
            }
        }
    }

    /**
     * Both extras fall back to 0 when absent; the shown branches use only the first value.
     * requestAd runs at the end for every cleanType, including unknown ones.
     */
    private fun fillResultText() {
        val healthData1 = intent.getFloatExtra("EXTRA_KEY_HEALTH_1", 0.0f)
        val healthData2 = intent.getFloatExtra("EXTRA_KEY_HEALTH_2", 0.0f)
        when (cleanType) {
            1076 -> {
                // "%1$.0f" rounds to a whole number, e.g. 42.6 prints as 43. The number is drawn
                // at 50sp beside a 16sp unit, since the second argument to setFontSize marks the
                // size as sp.
                SpanUtils.with(resultTextView)
                    // 年龄
                    .append(String.format("%1$.0f", healthData1))
                    .setFontSize(50, true)
                    .append("岁").setFontSize(16, true)
                    .create()

                SpanUtils.with(binding?.disclaimerView)
                    .append("免责声明:").setForegroundColor(ColorUtils.parseColor("#FF333333"))
                    .append("由于本产品并非专业的医疗设备，其测量结果仅供参考，不能作为诊断的依据。")
                    .create()
            }

            1077 -> {
                // 疑是、正常
                if (healthData1 == 1.0f) {
                    resultTitleView?.text = "疑是"
                    resultTitleView?.setTextColor(ColorUtils.parseColor("#FFFF5454"))
                    SpanUtils.with(resultTextView)
                        .append("您有散光的症状")
                        .create()
                } else {
                    resultTitleView?.text = "正常"
                    resultTitleView?.setTextColor(ColorUtils.parseColor("#FF79A5FF"))
                    SpanUtils.with(resultTextView)
                        .append("您没有散光的症状")
                        .create()
                }

                SpanUtils.with(binding?.disclaimerView)
                    .append("免责声明:").setForegroundColor(ColorUtils.parseColor("#FF333333"))
                    .append("由于本产品并非专业的医疗设备，其测量结果仅供参考，不能作为诊断的依据。")
                    .create()
            }

            1078 -> {
                // Same rounding as the 1076 branch, with the number at 42sp and the unit at 16sp.
                SpanUtils.with(resultTextView)
                    // 身高
                    .append(String.format("%1$.0f", healthData1))
                    .setFontSize(42, true)
                    .append("cm").setFontSize(16, true)
                    .create()

                SpanUtils.with(binding?.disclaimerView)
                    .append("免责声明:").setForegroundColor(ColorUtils.parseColor("#FF333333"))
                    .append("由于本产品并非专业的医疗设备，其测量结果仅供参考，不能作为诊断的依据。")
                    .create()
            }

            else -> {}
        }

        requestAd(this)
    }

    /**
     * attachToRoot is true, so the inflated layout is added straight into the container; a
     * cleanType outside the three cases adds nothing.
     */
    private fun inflateResultTop(resultContainer: ViewGroup, cleanType: Int) {
        when (cleanType) {
            1076 -> {
                layoutInflater.inflate(
                    R.layout.layout_health_lung_age_arithmetic_result_top,
                    resultContainer,
                    true
                )
            }

            1077 -> {
                layoutInflater.inflate(
                    R.layout.layout_health_astigmatism_check_result_top,
                    resultContainer,
                    true
                )
            }

            1078 -> {
                layoutInflater.inflate(
                    R.layout.layout_health_baby_height_result_top,
                    resultContainer,
                    true
                )
            }
        }
    }

    private fun loadBannerAd() {
        // With an extra bean, the ad position comes from AdManager using 3 and the notice type;
        // without one, the fixed scene 176 is used.
        val sceneId = if (mExtraBean != null) {
            AdManager.getAdPosition(3, mExtraBean?.getNoticeType())
        } else {
            176
        }
        // 展示banner广告
        AdManager.showAdCard(this, sceneId, binding?.bannerContainer, true)
    }

    /**
     * Runs on the main thread because both handlers touch views. Only scenes 174 and 176 are acted
     * on, and any other scene is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.adScene) {
            174 -> showInterstitialAd()
            176 -> loadBannerAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // This must come before initViews and fillResultText, because both branch on cleanType.
        cleanType = intent.getIntExtra("clean_type", -1)

        setResultPage(true)

        initViews()

        fillResultText()

        setupStatusBar()

        initOnClick()

        showInterstitialAd()

        loadBannerAd()

        // 返回键监听
        setOnBackPressedListener {
            LogUtils2.d(TAG, "method = setOnBackPressedListener ")
            // The back ad is posted to the UI thread with a 1000 ms delay instead of being shown
            // at once, and the listener then returns false.
            TM.postUIDelay({
                showBackAd()
            }, 1000)
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops AdEvents from reaching a destroyed page and its views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * By default it requests ad types 2, 3 and 4. The request is skipped only when the extra bean
     * has a non-empty notice type that starts with "guide", e.g. "guide_x"; a null bean or an
     * empty notice type still makes the request.
     */
    fun requestAd(
        activity: Activity,
        adTypes: IntArray? = intArrayOf(2, 3, 4),
    ) {
        var isUseExtraAd = true
        if (mExtraBean != null && !StringUtils2.isEmpty(
                mExtraBean.getNoticeType()
            )
        ) {
            val noticeType: String = mExtraBean.getNoticeType()
            // 引导类型的通知不在这里请求广告
            if (noticeType.startsWith("guide")) {
                isUseExtraAd = false
            }
        }
        if (isUseExtraAd) {
            AdManager.requestAds(
                applicationContext,
                adTypes,
                cleanType,
                mExtraBean,
                object : AdCallback() {
                    override fun onAdClosed(
                        bean: SdkInfo?,
                        code: Int,
                        cleanAdConfig: CleanAdConfigBean?,
                        bottomId: Int,
                    ) {
                    }

                    override fun onAdCancelled(
                        bean: SdkInfo?,
                        code: Int,
                        time: Long,
                        from: String?,
                        cleanAdConfig: CleanAdConfigBean?,
                        bottomId: Int,
                    ) {
                    }

                    // Reads mIsInterrupt at call time, so the result reflects the state when the
                    // ads finish loading, not when they were requested.
                    override fun isInterrupted(): Boolean {
                        return mIsInterrupt
                    }

                    override fun onAdLoaded(
                        success: Boolean,
                        adInfoList: List<YoYoAd>?,
                        bean: SdkInfo?,
                        error: String?,
                        time: Long,
                        from: String?,
                        cleanAdConfig: CleanAdConfigBean?,
                        bottomId: Int,
                    ) {
                        // When interrupted, the app goes to the main screen unless this activity
                        // class is still running and is the one in focus; with no focused activity
                        // it always goes there.
                        if (isInterrupted()) {
                            val focusActivity = ActivityManager.getInstance().focusActivity
                            val isRunning = ActivityManager.getInstance().isRunning(activity.javaClass)
                            LogUtils.d(
                                TAG, "YyAdAll",
                                "report_clean isRunning=$isRunning, focusActivity = $focusActivity"
                            )
                            if (focusActivity != null && activity is Activity) {
                                val className: String = focusActivity.javaClass.name
                                LogUtils.d(
                                    TAG, "className == $className",
                                    "activity == " + activity.javaClass.name,
                                    "isRunning == $isRunning"
                                )
                                // The check compares class names, so another instance of this same
                                // class holding focus counts as a match.
                                if (!isRunning || className != activity.javaClass.name) {
                                    finishToMain()
                                }
                            } else {
                                finishToMain()
                            }
                        }
                        // 如果页面已经进入准备销毁,显示返回广告
                        if (isFinishing || isDestroyed) {
                            // Ads that finish loading after the page has started closing lead to
                            // the back ad, because nothing on this page will show them any more.
                            showBackAd()
                        }
                    }
                })
        }
    }
}
