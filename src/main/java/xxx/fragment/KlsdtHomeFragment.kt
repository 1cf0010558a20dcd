/*
 * Drives the flashlight home screen: a switch turns the camera torch and background music on or
 * off together. Wallpaper, music and brightness buttons may show an interstitial ad before opening
 * their feature. The wanted states live in mOpenFlash and mOpenMusic, and refreshPlayback brings
 * the torch and MusicPlayer in line with them on every resume through updateUi. requestAd shows a
 * loading dialog and loads the ad, and the feature then runs from the ad close callback, a delayed
 * fallback after a failed load, or the dialog's finish listener; skipBlocking lets only the first
 * of these act. Track choice comes from shared preferences and the asset "music" folder, and
 * EventBus MusicEvent messages can swap or stop the track.
 */
package xxx.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentKlsdtHomeBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.AssetFiles
import com.yy.common.utils.LogUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xxx.a.activity.IndividualSkinSdtActivity
import xxx.a.activity.MusicalAccomSdtActivity
import app.base.InitApp
import xxx.constant.ShowWayConstants
import xxx.data.CleanAdConfigBean
import xxx.dialog.LddsdtAdLoadingDialog
import xxx.event.MusicEvent
import xxx.feed.fragment.BaseFragment
import xxx.flashlight.Flashlight
import xxx.ktext.delayMain
import xxx.report.YReportUtils
import xxx.userpath.UserPathController
import app.utils.AdManager
import app.utils.AdConfigCallback
import app.utils.AssetMusicController
import app.utils.ItemClickUtils
import app.utils.MusicPlayer
import app.utils.YSPUtils

/**
 * 手电筒首页
 */
class KlsdtHomeFragment : BaseFragment<FragmentKlsdtHomeBinding>(),
    MusicPlayer.PlayerListener {
    /**
     * Created on first use with the fragment's context, and this fragment is passed to
     * setListener, so the MusicPlayer.PlayerListener overrides below are the listener it is given.
     */
    val mAssetMusicController: AssetMusicController by lazy {
        AssetMusicController(context).apply {
            setListener(this@KlsdtHomeFragment)
        }
    }
    /**
     * Taken from the controller, so the first access to musicPlayer also builds
     * mAssetMusicController.
     */
    val musicPlayer: MusicPlayer by lazy {
        mAssetMusicController.musicPlayer
    }
    val mFlashlight: Flashlight by lazy {
        Flashlight(activity)
    }
    /**
     * These are wanted states, not actual ones, and both start true, so the first refreshPlayback
     * after a resume tries to light the torch and start music; the switch flips both together.
     */
    private var mOpenMusic = true
    private var mOpenFlash = true
    override fun getLayoutId(): Int {
        return R.layout.fragment_klsdt_home
    }

    // 点击闪电按钮 --- 开关手电筒
    private fun toggleFlashlight() {
        // Only toggles when the real torch state differs from mOpenFlash. Example: torch off and
        // mOpenFlash true, so toggleTorch runs and mOpenFlash is then re-read from the torch,
        // which leaves it false if the torch did not light.
        val curIsOpen = mFlashlight.isTorchOn()
        if (curIsOpen == mOpenFlash) {
            //状态一致，无需切换
            LogUtils2.d(TAG, "toggleFlashlight curIsOpen = $curIsOpen")
            return
        }
        mFlashlight.toggleTorch()
        mOpenFlash = mFlashlight.isTorchOn()
        //切换按钮样式
        updateFlashIcon()
    }

    // 同步 音乐状态 ---- 播放 | 暂停音乐
    private fun updateMusicPlayback() {
        // Compares the player's real state with mOpenMusic; only a mismatch does anything.
        val isPlaying = musicPlayer.isPlaying()
        LogUtils2.d("====1====", "isPlaying= $isPlaying , mOpenFlash= $mOpenFlash ,=== $mOpenMusic")
        if (isPlaying == mOpenMusic) return
        if (!isPlaying) {
            //准备播放
            mOpenMusic = true
            // Starting needs the saved background music switch; when it is off the player is only
            // paused while mOpenMusic stays true.
            val isChecked =
                SPUtils.getInstance().getBoolean("flashlight_background_music", false)
            val musicIndex =
                SPUtils.getInstance().getInt("flashlight_background_music_index", 0)
            if (isChecked) {
                musicPlayer.stop()
                //只播放音乐文件夹中的音乐
                val path = "music/${AssetFiles.listFiles(context, "music")[musicIndex]}"
                musicPlayer.load(path)
                musicPlayer.play()
                LogUtils2.d("====1====", "music_start===$musicIndex")
            } else {
                musicPlayer.pause()
                LogUtils2.d("====1====", "music_start$isChecked")
            }
        } else {
            // The player is running but mOpenMusic is false, so playback is paused.
            mOpenMusic = false
            musicPlayer.pause()
            LogUtils2.d("====1====", "pausePlay$musicPlayer")
        }
    }

    // 刷新播放状态 根据 mOpenFlash、mOpenMusic 来控制 手电筒开关，音乐播放
    private fun refreshPlayback() {
        // Torch first, then music. Each step compares its own flag with the real state, so a
        // repeated call does nothing once both match.
        toggleFlashlight()
        updateMusicPlayback()
    }

    private fun onBrightnessClick(fragment: KlsdtHomeFragment, view: View) {
        // Once the flag stored under YSPUtils.getKey(74) is set, the brightness button does
        // nothing.
        val isRefreshFullScreenAd = YSPUtils.getBoolean(YSPUtils.getKey(74))
        if (isRefreshFullScreenAd) {
            return
        }
        //点击增强亮度
        if (!fragment.isAdAvailable()) {
            // With no ad ready, the click is reported and item 74 is handled at once, with no
            // loading dialog.
            YReportUtils.report(
                "ia_flashlight_homepage_click",
                mapOf(
                    "click_button" to "增强亮度"
                )
            )
            ItemClickUtils.handleItemClick(74)
            return
        }
        YReportUtils.report(
            "ia_flashlight_homepage_click",
            mapOf(
                "click_button" to "增强亮度"
            )
        )
        // requestAd shows its dialog through the activity's fragment manager, so it is only called
        // while the fragment is attached.
        if (fragment.activity != null) {
            fragment.requestAd(2)
        }
    }

    private fun onWallpaperClick(fragment: KlsdtHomeFragment, view: View) {
        YReportUtils.report(
            "ia_flashlight_homepage_click",
            mapOf(
                "click_button" to "壁纸"
            )
        )
        // The wallpaper screen opens directly if onAdClose has already stored
        // skinAdvertisingRequestSuccessful, or if no ad is ready.
        if (SPUtils.getInstance().getBoolean("skinAdvertisingRequestSuccessful") || !fragment.isAdAvailable()) {
            //个性皮肤点击
            fragment.startActivity(Intent(fragment.context, IndividualSkinSdtActivity::class.java))
            return
        }
        fragment.requestAd(1)
    }

    private fun onFlashSwitchClick(fragment: KlsdtHomeFragment, view: View) {
        val isRefreshFullScreenAd = YSPUtils.getBoolean(YSPUtils.getKey(74))
        // Path ids depend on the state before the flip: 37 when the light was on, otherwise 36 or
        // 35 depending on the brightness flag.
        if (fragment.mOpenFlash) {
            UserPathController.getInstance().recordPath(37)
        } else {
            if (isRefreshFullScreenAd) {
                UserPathController.getInstance().recordPath(36)
            } else {
                UserPathController.getInstance().recordPath(35)
            }
        }
        // Both flags flip together, so the music follows the light switch. The report label reads
        // the new value, e.g. going from off to on reports 开灯.
        fragment.mOpenMusic = !fragment.mOpenMusic
        fragment.mOpenFlash = !fragment.mOpenFlash
        fragment.refreshPlayback()
        YReportUtils.report(
            "ia_flashlight_homepage_click",
            mapOf(
                "click_button" to if (fragment.mOpenFlash) "开灯" else "关灯"
            )
        )
    }

    private fun onMusicClick(fragment: KlsdtHomeFragment, view: View) {
        YReportUtils.report(
            "ia_flashlight_homepage_click",
            mapOf(
                "click_button" to "音乐"
            )
        )
        // The music ad is requested only when an ad is ready and until onAdClose stores
        // peel_process_type. After requesting, the handler returns and leaves the feature to the
        // ad callbacks or the dialog.
        if (!SPUtils.getInstance().getBoolean("peel_process_type") && fragment.isAdAvailable()) {
            if (fragment.activity != null) {
                fragment.requestAd(3)
            }
            return
        }
        //背景音乐点击
        fragment.startActivity(Intent(fragment.context, MusicalAccomSdtActivity::class.java))
    }

    /**
     * 加载 插屏广告
     */
    private fun requestInteractionAd(type: Int) {
        // Loads for ad position 254 with the same values that isAdAvailable checks, passing the
        // function name for this type.
        AdManager.loadAd(
            this.activity,
            3,
            254,
            -1,
            getFunctionName(type), listOf(
                2, 5,
            ),
            null,
            object : AdConfigCallback {
                override fun onAdResult(
                    success: Boolean,
                    list: MutableList<YoYoAd>?,
                    sdkInfo: SdkInfo?,
                    ipString: String?,
                    timestamp: Long,
                    message: String?,
                    cleanAdConfig: CleanAdConfigBean?,
                    biddingRemoveCount: Int
                ) {
                    super.onAdResult(
                        success,
                        list,
                        sdkInfo,
                        ipString,
                        timestamp,
                        message,
                        cleanAdConfig,
                        biddingRemoveCount
                    )
                    LogUtils2.d(TAG, "requestInteractionAd $success$biddingRemoveCount")
                    // skipBlocking is set before the ad is shown, so neither the finish listener
                    // nor the delayed fallback also runs the feature; onAdClose does it once the
                    // ad is closed.
                    if (success) {
                        skipBlocking = true
                        adDialog?.dismiss()
                        AdManager.showAd(
                            254,
                            cleanAdConfig,
                            activity,
                            ShowWayConstants.INTERACTION
                        )
                    } else {
                        // 广告显示失败
                        // 1.5 秒后直接执行对应功能，除非弹窗结束时已执行
                        lifecycleScope.delayMain(1500L) {
                            // handleAdResult returns early if skipBlocking is already true, which
                            // the dialog finish listener sets when the user closes the dialog
                            // first.
                            handleAdResult(type)
                        }
                    }

                }

                override fun onAdClose(
                    sdkInfo: SdkInfo?,
                    adDataIndex: Int,
                    cleanAdConfig: CleanAdConfigBean?,
                    adPositionId: Int
                ) {
                    super.onAdClose(sdkInfo, adDataIndex, cleanAdConfig, adPositionId)
                    LogUtils2.d(TAG, "adClose $adPositionId$adPositionId")
                    // Only closes of position 254 act, and they do not check skipBlocking, because
                    // the success branch has already set it.
                    if (adPositionId == 254) {
                        skipBlocking = true
                        adDialog?.dismiss()
                        // 正在加载用户拖拽的的 loading动画将它消除
                        when (type) {
                            1 -> {
                                // 壁纸按钮
                                //设置该标识符，下次点击后弹出的广告就不要要加载了
                                SPUtils.getInstance()
                                    .put("skinAdvertisingRequestSuccessful", true)
                                startActivity(
                                    Intent(
                                        context,
                                        IndividualSkinSdtActivity::class.java
                                    )
                                )
                            }

                            // No preference is written for brightness; onBrightnessClick stops at
                            // the getKey(74) flag instead.
                            2 -> {
                                // 亮度按钮
                                ItemClickUtils.handleItemClick(74)
                            }

                            else -> {
                                //设置该标识符，下次点击后弹出的广告就不要要加载了
                                SPUtils.getInstance().put("peel_process_type", true)
                                // 音乐按钮
                                ItemClickUtils.handleItemClick(78)
                            }
                        }
                    }
                }
            }
        )
    }

    // 获取广告统计方 ： 功能名称
    private fun getFunctionName(type: Int): String {
        // Uses the same type codes as the rest of the fragment: 1 wallpaper, 2 brightness, any
        // other value music.
        return when (type) {
            1 -> "个性皮肤"
            2 -> "亮度增强"
            else -> "背景音乐"
        }
    }

    override fun initView(view: View) {
        // Undone in onDestroy; onMusicEvent receives events only between the two calls.
        EventBus.getDefault().register(this)
        // 开灯-关灯按钮
        binding?.tvSwitch?.setOnClickListener { v -> onFlashSwitchClick(this, v) }
        // 壁纸按钮
        binding?.btWallpaper?.setOnClickListener { v -> onWallpaperClick(this, v) }
        // 音乐按钮
        binding?.btMusic?.setOnClickListener { v -> onMusicClick(this, v) }
        // 亮度按钮
        binding?.ivCircle?.setOnClickListener { v -> onBrightnessClick(this, v) }

        // 已增强亮度时隐藏亮度提示
        val isRefreshFullScreenAd = YSPUtils.getBoolean(YSPUtils.getKey(74))
        if (isRefreshFullScreenAd) {
            // 刷成功
            binding?.ivScreenBrightness?.visibility = View.GONE
            binding?.tvLight?.visibility = View.GONE
        } else {
            binding?.ivScreenBrightness?.visibility = View.VISIBLE
            binding?.tvLight?.visibility = View.VISIBLE
        }
        // Builds the hint text on tvLight with only the middle phrase colored #FFFB3D3D.
        SpanUtils.with(binding?.tvLight).append("这里可以").append("增强亮度")
            .setForegroundColor(Color.parseColor("#FFFB3D3D")).append("哦").create()
    }

    /**
     * 根据 mOpenFlash 切换 开灯按钮样式
     */
    private fun updateFlashIcon() {
        // Called only from toggleFlashlight after a real toggle, so the icon is not refreshed when
        // the states already matched.
        if (mOpenFlash) {
            binding?.ivSwitch?.setImageResource(R.drawable.ic_flashlight_button_off)
        } else if (!mOpenFlash) {
            binding?.ivSwitch?.setImageResource(R.drawable.ic_flashlight_button_on)
        }
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    override fun applyStatusBar(from: Int) {
        // Does nothing while the fragment is not attached to an activity.
        activity?.let {
            BarUtils.transparentStatusBar(it)
            BarUtils.setStatusBarLightMode(it, false)
        }
    }


    private fun updateUi() {
        // Runs on every onResume, so returning to the screen re-syncs the torch and music with the
        // flags and re-reads both preferences.
        refreshPlayback()
        activity?.let { BarUtils.transparentStatusBar(it) }//设置状态栏的模式
        //刷新广告改UI为广告位
        val isRefreshFullScreenAd = YSPUtils.getBoolean(YSPUtils.getKey(74))
        // This branch has no else, so once the flag is set the button keeps its new color and
        // label, and only initView makes the hint visible.
        if (isRefreshFullScreenAd) {
            // 刷成功
            binding?.ivCircle?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#99FF9820"))
                ?.intoBackground()
            binding?.tvBtBrightness?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FFF6B73E"))
                ?.intoBackground()
            binding?.tvBtBrightness?.text = "亮度增强"
            binding?.ivScreenBrightness?.visibility = View.GONE
            binding?.tvLight?.visibility = View.GONE
        }
        // 判断是否显示广告
        if (YSPUtils.getBoolean(
                InitApp.getInstance(),
                "common",
                "ad_recommendation",
                true
            )
        ) {
            // ad_recommendation in the common preference file defaults to true, so the ad area
            // shows unless false was stored.
            binding?.rootView2?.visibility = View.VISIBLE
            binding?.llAdContainer?.visibility = View.VISIBLE
        } else {
            binding?.rootView2?.visibility = View.GONE
            binding?.llAdContainer?.visibility = View.GONE
        }
    }

    /**
     * 接收音乐事件，切换背景音乐
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicEvent(musicEvent: MusicEvent) {
        // isPlaying true stops the current track and, unless index is -1, loads and plays that
        // asset; index -1 only stops. mOpenMusic is not changed, so the next refreshPlayback may
        // pause or restart playback.
        if (musicEvent.isPlaying) {
            musicPlayer?.stop()
            if (musicEvent.index != -1) {
                val path = "music/${AssetFiles.listFiles(context, "music")[musicEvent.index]}"
                musicPlayer.load(path)
                musicPlayer.play()
            }
        } else {
            musicPlayer?.stop()
        }
    }


    /**
     * Unregisters the EventBus subscriber and releases the player; reading musicPlayer here
     * creates it if it was never used.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        musicPlayer.release()
    }


    override fun onError(error: String?) {
    }

    /**
     * Restarts the saved track when background music is enabled and mOpenMusic is true, which
     * loops it; otherwise playback is paused.
     */
    override fun onPlayCompletion() {
        val isChecked =
            SPUtils.getInstance().getBoolean("flashlight_background_music", false)
        val musicIndex =
            SPUtils.getInstance().getInt("flashlight_background_music_index", 0)
        if (isChecked && mOpenMusic) {
            musicPlayer.stop()
            //只播放音乐文件夹中的音乐
            val path = "music/${AssetFiles.listFiles(context, "music")[musicIndex]}"
            musicPlayer.load(path)
            musicPlayer.play()
            LogUtils2.d("====1====", "music_start===$musicIndex")
        } else {
            musicPlayer.pause()
        }
    }

    override fun onPlayerStateChanged(state: Int) {
    }

    override fun onResume() {
        super.onResume()
        YReportUtils.report("ia_flashlight_homepage_show", emptyMap())
        updateUi()
    }

    /**
     * Entry point for the delayed fallback after a failed load. Unlike onAdClose it stores no
     * preference, so a later click asks for an ad again.
     */
    fun handleAdResult(type: Int) {
        if (skipBlocking) {
            return
        }
        // 防暴击
        skipBlocking = true
        adDialog?.dismiss()
        when (type) {
            1 -> {
                // 壁纸按钮
                startActivity(Intent(context, IndividualSkinSdtActivity::class.java))
            }

            2 -> {
                // 亮度按钮
                ItemClickUtils.handleItemClick(74)
            }

            else -> {
                // 音乐按钮
                ItemClickUtils.handleItemClick(78)
            }
        }
    }

    /**
     * Checks position 254 with the same values used by the load in requestInteractionAd.
     */
    fun isAdAvailable(): Boolean {
        return AdManager.checkAdAvailable(
            254,
            3,
            2,
            5,
        )
    }

    fun requestAd(type: Int) {
        // Resetting skipBlocking starts the race between onAdClose, the delayed fallback and the
        // finish listener; the first one to act sets it back to true.
        skipBlocking = false
        requestInteractionAd(type)
        adDialog.apply {
            // 关闭弹窗-跳转
            setNonNullFinishListener {
                if (!skipBlocking) {
                    skipBlocking = true
                    adDialog.dismiss()
                    when (type) {
                        1 -> {
                            // 壁纸按钮
                            startActivity(Intent(context, IndividualSkinSdtActivity::class.java))
                        }

                        2 -> {
                            // 亮度按钮
                            ItemClickUtils.handleItemClick(74)
                        }

                        else -> {
                            // 音乐按钮
                            ItemClickUtils.handleItemClick(78)
                        }
                    }
                }
            }
        }
        // 弹出显示 为你加载动画loading
        activity?.supportFragmentManager?.apply {
            // The message is set after show, and the same dialog instance is reused for every
            // request.
            adDialog.show(this, KlsdtHomeFragment::class.java.simpleName)
            when (type) {
                1 -> adDialog.withMessage("皮肤引擎正在启动...")
                2 -> adDialog.withMessage("亮度引擎正在启动...")
                else -> adDialog.withMessage("音乐功能正在加载...")
            }
        }
    }

    /**
     * One dialog per fragment, created on the first request and shared by all three buttons.
     */
    val adDialog: LddsdtAdLoadingDialog by lazy {
        LddsdtAdLoadingDialog()
    }

    /**
     * 为 true 时不再处理广告结果
     */
    var skipBlocking: Boolean = false
}
