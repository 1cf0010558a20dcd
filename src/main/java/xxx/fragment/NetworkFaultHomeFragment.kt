/*
 * Shows a grid of network fault items, a help count and an ad slot, and sends a tapped item to the
 * fault check screen. A tap must first pass a network check and a location permission request,
 * except for one item type that skips both. prepareTackle then either starts the check at once or,
 * when an ad is available, runs the request dialog, the loading dialog and the ad request before
 * starting it. The page's ad loads each time the fragment becomes visible to the user. On resume
 * the grid is refreshed from a cached list.
 */
package xxx.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentNetworkFaultHomeBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.DensityUtils
import com.yy.common.utils.LogUtils2
import com.yy.common.utils.ypermission.PermissionUtils
import xxx.a.activity.NetworkFaultCheckActivity
import xxx.adapter.NetworkFaultListAdapter
import app.base.InitApp
import xxx.data.CleanAdConfigBean
import xxx.data.CleanExtraBean
import xxx.data.NetworkFaultItemBean
import xxx.dialog.NetworkFaultAdLoadingDialog
import xxx.dialog.NetworkFaultAdRequestDialog
import xxx.dialog.PrayResultDialog
import xxx.feed.fragment.BaseFragment
import xxx.ktext.clickWithDebounce
import xxx.presenter.NetworkFaultUtils
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.ConfigUtils
import app.utils.CountFormatter
import app.utils.RandomUtils
import app.utils.ToastHelper

/**
 * 网络故障首页
 */
class NetworkFaultHomeFragment : BaseFragment<FragmentNetworkFaultHomeBinding>() {

    /**
     * Each dialog and the adapter are built on first use, and the same instance is reused on every
     * later call.
     */
    private val adLoadingDialog by lazy { NetworkFaultAdLoadingDialog() }
    private val adRequestDialog by lazy { NetworkFaultAdRequestDialog() }
    private val prayResultDialog by lazy { PrayResultDialog() }
    private val networkAdapter by lazy { NetworkFaultListAdapter() }
    /**
     * Falls back to true only when the fragment has no arguments; newInstance always writes the
     * flag, so fragments made through it use the passed value.
     */
    private val isTabPaper by lazy {
        arguments?.getBoolean(INTENT_EXTRA_DATA_IS_TAB) ?: true
    }

    companion object {
        private const val INTENT_EXTRA_DATA_IS_TAB = "is_tab_paper"
        const val INTENT_EXTRA_DATA = "data"

        /**
         * Stores isTab in the arguments bundle that isTabPaper reads; with the default of true the
         * fix button stays hidden.
         */
        fun newInstance(isTab: Boolean = true): NetworkFaultHomeFragment {
            val fragment = NetworkFaultHomeFragment()
            val bundle = Bundle()
            bundle.putBoolean(INTENT_EXTRA_DATA_IS_TAB, isTab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_network_fault_home
    /**
     * The from value is not used; while the fragment is attached, the host activity's status bar
     * is made transparent with light mode off.
     */
    override fun applyStatusBar(from: Int) {
        activity?.let {
            BarUtils.transparentStatusBar(it)
            BarUtils.setStatusBarLightMode(it, false)
        }
    }

    override fun initView(view: View?) {
        binding?.apply {
            // As a tab page the button that finishes the activity is hidden; opened on its own it
            // is shown.
            fixButton.visibility = if (isTabPaper) View.GONE else View.VISIBLE
            // The count is the random factor times 11, truncated by toLong; for example, a factor
            // of 2.5 gives 27.5, which becomes 27 before formatting.
            titleText.text = "已累计帮助" +
                    CountFormatter.format((RandomUtils.getRandomFactor() * 11.0f).toLong()) +
                    "用户解决网络、手机卡顿问题~"

            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
            recyclerView.adapter = networkAdapter
            networkAdapter.updateItems(NetworkFaultUtils.getFaultItems())
            // Items with cleanType 1060 skip both the network check and the location request;
            // every other item needs a connection and then coarse and fine location before
            // prepareTackle runs.
            networkAdapter.setOnItemClickListener { position, bean ->
                if (bean.cleanType != 1060 &&
                    NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
                    ToastHelper.showToast("请先开启网络，再使用")
                } else {
                    if (bean.cleanType == 1060) {
                        prepareTackle(bean)
                    } else {
                        PermissionUtils.requestPermissions(activity,
                            arrayOf<String>(
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION"
                            )) {
                            prepareTackle(bean)
                        }
                    }
                }
            }

            initClickListeners()
            applyStatusBar(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only after initView has filled the adapter, and only with a non-empty cached
        // list, so a missing or empty cache keeps the current items.
        if ((binding?.recyclerView?.adapter?.itemCount ?: 0) > 0) {
            NetworkFaultUtils.getCachedList()?.let {
                if (it.isNotEmpty()) {
                    networkAdapter.updateItems(it)
                }
            }
        }
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The ad is loaded here on each visibility change to visible, rather than in onLazyLoad.
        if (isVisibleToUser) {
            loadAdForScene("我的页面", 10)
        }
    }

    private fun loadAdForScene(from: String, scene: Int) {
        val cleanAdConfig = ConfigUtils.getInstance().getCleanAdConfig(2, scene)

        // If the config for type 2 and this scene is not valid, the method returns without
        // requesting an ad.
        if (!ConfigUtils.getInstance().isAdConfigValid(cleanAdConfig, scene)) {
            return
        }

        // The ad width is the screen width minus 36dp in pixels; for example, a 1080px screen at
        // 3x density gives 1080 - 108 = 972.
        AdManager.loadAd(context, 2, scene,
            ScreenUtils.getScreenWidth() - DensityUtils.dp2px(InitApp.getAppContext(), 36f),
            "tools_${from}", null, object : AdConfigCallback {
                override fun onAdResult(
                    status: Boolean,
                    adList: List<YoYoAd>?,
                    sdkInfo: SdkInfo?,
                    errMsg: String?,
                    requestId: Long,
                    adFrom: String?,
                    config: CleanAdConfigBean?,
                    adScene: Int
                ) {
                    // The ad is shown in adContainer whatever the status is, but only while the
                    // fragment has an activity that is not destroyed.
                    activity?.let {
                        if (!it.isDestroyed) {
                            AdManager.showAd(adScene, binding?.adContainer, false, true)
                        }
                    }
                }
            })
    }

    private fun prepareTackle(bean: NetworkFaultItemBean) {
        // When no ad is available the check starts at once; otherwise the user confirms the
        // request dialog, the loading dialog opens, and the check starts from the ad request
        // callback.
        val available = AdManager.checkAdAvailable(246, 5, 3, 2)
        if (!available) {
            LogUtils2.d(TAG, "network_fault no requestAd toTackle")
            startTackle(bean)
        } else {
            activity?.let { activity ->
                LogUtils2.d(TAG, "network_fault 展示看广告弹窗")
                showAdRequestDialog(activity) {
                    LogUtils2.d(TAG, "network_fault 看广告")
                    showAdLoadingDialog(activity)
                    AdManager.requestAdWithCallback(
                        getActivity(),
                        5,
                        246,
                        -1,
                        "free_wifi",
                        listOf(2, 3),
                        CleanExtraBean(),
                        { startTackle(bean) }
                    )
                }
            }
        }
    }

    private fun startTackle(bean: NetworkFaultItemBean) {
        LogUtils2.d(TAG, "network_fault " + "toTackle")
        // The check screen gets a new extra bean, two empty strings and the tapped item.
        val extraBean = CleanExtraBean()
        activity?.let { activity ->
            NetworkFaultCheckActivity.start(activity, "", "", extraBean, bean)
        }
    }

    private fun initClickListeners() {
        // The when has a single branch, so only fixButton reacts, and it closes the host activity.
        binding?.let { binding ->
            clickWithDebounce(binding.fixButton) { view ->
                when (view) {
                    binding.fixButton -> activity?.finish()
                }
            }
        }
    }

    /**
     * The loading dialog dismisses itself when its loading listener fires.
     */
    fun showAdLoadingDialog(activity: FragmentActivity, listener: (() -> Unit)? = null) {
        adLoadingDialog.apply {
            setLoadingListener {
                dismiss()
            }
            show(activity.supportFragmentManager, activity.javaClass.simpleName)
        }
    }

    /**
     * Checks isDialogShowing so that dismiss is called only on a dialog that is showing.
     */
    fun dismissAdLoadingDialog() {
        adLoadingDialog.let { dialog ->
            if (dialog.isDialogShowing) {
                dialog.dismiss()
            }
        }
    }

    /**
     * The dialog is dismissed before listener runs, so in prepareTackle the loading dialog opens
     * after the request dialog has closed.
     */
    fun showAdRequestDialog(activity: FragmentActivity, listener: (() -> Unit)? = null) {
        adRequestDialog.apply {
            setAdRequestListener {
                dismiss()
                listener?.invoke()
            }
            show(activity.supportFragmentManager, activity.javaClass.simpleName)
        }
    }

    /**
     * Like dismissAdLoadingDialog, this dismisses only while the dialog is showing.
     */
    fun dismissAdRequestDialog() {
        adRequestDialog.let { dialog ->
            if (dialog.isDialogShowing) {
                dialog.dismiss()
            }
        }
    }

}
