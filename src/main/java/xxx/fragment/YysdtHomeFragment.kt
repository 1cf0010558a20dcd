/*
 * Drives a home screen that keeps the device torch and background music in step with two
 * desired-state flags, and puts three features behind an optional interstitial ad. Clicks flip or
 * read those flags, then updateState reconciles them with the real torch and player. onResume
 * repeats that reconcile, delayed 2000 ms when the ConfigUtils count is positive, and repaints the
 * skin background, status bar and ad badges. Feature clicks either open the feature at once or
 * call requestAd, which starts loadInteractionAd and shows a loading dialog. The dialog listener,
 * handleAdResult and the ad callbacks all share the adInProgress latch, so the feature opens only
 * once per round.
 */
package xxx.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentYysdtHomeBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.AppStatsUtils
import com.yy.common.utils.AssetFiles
import com.yy.common.utils.LogUtils2
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import xxx.a.activity.IndividualSkinSdtActivity
import xxx.a.activity.MineActivity
import xxx.a.activity.MusicalAccomSdtActivity
import xxx.constant.ShowWayConstants
import xxx.data.CleanAdConfigBean
import xxx.dialog.LddsdtAdLoadingDialog
import xxx.event.MusicEvent
import xxx.feed.fragment.BaseFragment
import xxx.flashlight.Flashlight
import xxx.ktext.delayMain
import xxx.report.YReportUtils
import xxx.userpath.UserPathController
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.AssetMusicController
import app.utils.ConfigUtils
import app.utils.DelayUtils
import app.utils.ItemClickUtils
import app.utils.MusicPlayer
import app.utils.YSPUtils

/**
 * Implements MusicPlayer.PlayerListener so that the controller built in assetMusicController
 * reports playback events to this fragment. Of those events, only onPlayCompletion acts.
 */
class YysdtHomeFragment : BaseFragment<FragmentYysdtHomeBinding>(), MusicPlayer.PlayerListener {

    /**
     * Latch for one ad round. requestAd clears it. The dialog listener and handleAdResult skip
     * their follow-up once it is set. A successful load sets it, so the follow-up then waits for
     * onAdClose.
     */
    var adInProgress: Boolean = false
    /**
     * Built on first use with this fragment as its listener, so completions reach
     * onPlayCompletion. Reading musicPlayer also triggers this construction.
     */
    val assetMusicController by lazy {
        AssetMusicController(context).apply {
            setListener(this@YysdtHomeFragment)
        }
    }
    val musicPlayer by lazy {
        assetMusicController.musicPlayer
    }
    val flashlight by lazy { Flashlight(activity) }
    /**
     * Desired torch state, reconciled with the real torch in toggleFlashlight. Because it starts
     * at true, the first updateState tries to switch the torch on.
     */
    private var mOpenFlash: Boolean = true
    /**
     * Desired music state, flipped together with mOpenFlash on each toggle click. toggleMusic only
     * starts playback when the flashlight_background_music preference is also true.
     */
    private var mOpenMusic: Boolean = true
    val adDialog by lazy { LddsdtAdLoadingDialog() }
    /**
     * Holds the 2000 ms delay subscription from updateUi so that onDestroy can dispose it.
     */
    private var stateTimer: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_yysdt_home
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    override fun initView(view: View) {
        // Paired with the unregister call in onDestroy. onMusicEvent is only delivered between the
        // two calls.
        EventBus.getDefault().register(this)
        binding?.btnMine?.setOnClickListener { onMineClick(it) }
        binding?.btnFlashlightSwitch?.setOnClickListener { onFlashlightToggleClick(it) }
        binding?.btnSkin?.setOnClickListener { onSkinClick(it) }
        binding?.layoutBrightness?.setOnClickListener { onBrightnessClick(it) }
        binding?.btnMusic?.setOnClickListener { onMusicClick(it) }
        binding?.pagEntrance?.setOnClickListener { onFeatureClick(it) }
        val userCount = AppStatsUtils.getUserCount()
        SpanUtils.with(binding?.tvUserPercent)
            .append("超")
            .append("95%")
            .setForegroundColor(Color.parseColor("#FFFF3737"))
            .append("的用户已领").create()
        // The tip shows userCount × 45 / 1,000,000 to one decimal, followed by 万人. For example,
        // 100000 users give 4500000 / 1000000 = 4.5, so the red part reads 4.5万人. onResume later
        // replaces this text with the brightness tip.
        SpanUtils.with(binding?.tvTip)
            .append("已有")
            .append("${String.format("%1$.1f", userCount * 45 / 1000000f) + "万人"}")
            .setForegroundColor(Color.parseColor("#FFFF3737")).append("解锁")
            .create()

        // Assets come from the context, so the animation is only loaded and started while the
        // fragment is attached.
        if (context != null) {
            val pagFile = PAGFile.Load(context?.assets, "voltage_exception_home_animation.pag")
            binding?.pagEntrance?.setComposition(pagFile)
            binding?.pagEntrance?.setRepeatCount(-1)
            binding?.pagEntrance?.play()
        }
    }

    /**
     * The same number 75 is passed to YSPUtils.getKey in onResume, where the stored flag decides
     * whether pagEntrance is hidden.
     */
    private fun onFeatureClick(view: View) {
        activity?.apply {
            ItemClickUtils.handleItemClick(75)
        }
    }

    /**
     * Opens the music screen directly when the peel_process_type preference is set or when no ad
     * can be shown. Otherwise requestAd(3) runs an ad round whose follow-up is
     * handleItemClick(78).
     */
    private fun onMusicClick(view: View) {
        YReportUtils.report("ia_flashlight_homepage_click", mapOf("click_button" to "音乐"))

        if (SPUtils.getInstance().getBoolean("peel_process_type") || !isAdAvailable()) {
            startActivity(Intent(context, MusicalAccomSdtActivity::class.java))
        } else {
            activity?.apply {
                requestAd(3)
            }
        }
    }

    /**
     * Records one of three path ids, chosen from the state before the flip: 37 when the torch is
     * wanted on, 36 when it is off with the key-74 flag set, and 35 when it is off without that
     * flag. Both desired flags then flip together and updateState applies them, so the report
     * sends the new state.
     */
    private fun onFlashlightToggleClick(view: View) {

        var cacheOpenFlash = YSPUtils.getBoolean(
            YSPUtils.getKey(74)
        )
        if (mOpenFlash) {
            UserPathController.getInstance().recordPath(37)
        } else {
            if (cacheOpenFlash) {
                UserPathController.getInstance().recordPath(36)
            } else {
                UserPathController.getInstance().recordPath(35)
            }
        }
        mOpenMusic = !mOpenMusic
        mOpenFlash = !mOpenFlash
        updateState()
        val state = if (mOpenFlash) "开灯" else "关灯"
        YReportUtils.report("ia_flashlight_homepage_click", mapOf("click_button" to state))
    }

    /**
     * Uses the same gate as onMusicClick, but keyed on skinAdvertisingRequestSuccessful, which
     * onAdClose stores after a skin ad. requestAd(1) leads to IndividualSkinSdtActivity.
     */
    private fun onSkinClick(view: View) {
        YReportUtils.report("ia_flashlight_homepage_click", mapOf("click_button" to "壁纸"))

        // 跳过广告兼容
        if (SPUtils.getInstance().getBoolean("skinAdvertisingRequestSuccessful")
            || !isAdAvailable()
        ) {
            startActivity(Intent(context, IndividualSkinSdtActivity::class.java))
        } else {
            requestAd(1)
        }
    }

    /**
     * Does nothing once the key-74 flag is stored. Otherwise it reports the click and runs item
     * 74, either directly or through requestAd(2), whose follow-ups also call handleItemClick(74).
     */
    private fun onBrightnessClick(view: View) {
        var cacheOpenFlash = YSPUtils.getBoolean(
            YSPUtils.getKey(74)
        )
        if (cacheOpenFlash) return

        if (!isAdAvailable()) {
            YReportUtils.report(
                "ia_flashlight_homepage_click",
                mapOf("click_button" to "增强亮度")
            )
            ItemClickUtils.handleItemClick(74)
        } else {
            YReportUtils.report(
                "ia_flashlight_homepage_click",
                mapOf("click_button" to "增强亮度")
            )
            activity?.apply {
                requestAd(2)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        YReportUtils.report("ia_flashlight_homepage_show", emptyMap())
        // 每次可见时刷新手电和音乐状态
        updateUi()
        // The key-74 flag decides both the tip text and the brightness tile colour, so returning
        // from the brightness feature repaints them here.
        val cacheOpenFlash = YSPUtils.getBoolean(YSPUtils.getKey(74))
        if (cacheOpenFlash) {
            SpanUtils.with(binding?.tvTip)
                .append("已提升").append("30%")
                .setForegroundColor(Color.parseColor("#FFF83600"))
                .create()
            binding?.layoutBrightness?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FFC6BB98"))
                ?.intoBackground()
        } else {
            SpanUtils.with(binding?.tvTip)
                .append("提升").append("30%")
                .setForegroundColor(Color.parseColor("#FFF83600"))
                .append("亮度")
                .create()
            binding?.layoutBrightness?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FFFFF2C8"))
                ?.intoBackground()
        }

        // 是否显示入口按钮
        val cacheToPage = YSPUtils.getBoolean(YSPUtils.getKey(75))
        if (cacheToPage) {
            binding?.pagEntrance?.visibility = View.GONE
        } else {
            binding?.pagEntrance?.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the torch first, then the music. Both read the desired flags, and toggleFlashlight
     * may overwrite mOpenFlash with the real torch state.
     */
    private fun updateState() {
        toggleFlashlight()
        toggleMusic()
    }

    @SuppressLint("AutoDispose")
    private fun updateUi() {
        // With a positive ConfigUtils count, the reconcile runs 2000 ms later through
        // DelayUtils.timer and the subscription is kept in stateTimer. With zero or less, it runs
        // at once.
        if (ConfigUtils.getInstance().count > 0) {
            stateTimer = DelayUtils.timer(2000L).subscribe() {
                updateState()
            }
        } else {
            updateState()
        }


        // peel_process_item selects the background image and status bar colour. Values 1 to 3 each
        // have their own pair, and any other value, including an unset key, falls back to the
        // first pair.
        when (SPUtils.getInstance().getInt("peel_process_item")) {
            1 -> {
                binding?.ivBackground?.setImageResource(R.drawable.icon_lddsdt_background1)
                activity?.let { BarUtils.setStatusBarColor(it, Color.parseColor("#FF212121")) }
            }

            2 -> {
                binding?.ivBackground?.setImageResource(R.drawable.icon_lddsdt_background2)
                activity?.let { BarUtils.setStatusBarColor(it, Color.parseColor("#8B0300")) }
            }

            3 -> {
                binding?.ivBackground?.setImageResource(R.drawable.icon_lddsdt_background3)
                activity?.let { BarUtils.setStatusBarColor(it, Color.parseColor("#018587")) }
            }

            else -> {
                binding?.ivBackground?.setImageResource(R.drawable.icon_lddsdt_background1)
                activity?.let { BarUtils.setStatusBarColor(it, Color.parseColor("#FF212121")) }
            }
        }

        // Badges show whenever isAdAvailable is true. The skin and music clicks can still skip the
        // ad through their stored flags.
        if (isAdAvailable()) {
            binding?.ivAdFlag1?.visibility = View.VISIBLE
            binding?.ivAdFlag2?.visibility = View.VISIBLE
            binding?.ivAdFlag3?.visibility = View.VISIBLE
        } else {
            binding?.ivAdFlag1?.visibility = View.GONE
            binding?.ivAdFlag2?.visibility = View.GONE
            binding?.ivAdFlag3?.visibility = View.GONE
        }
    }

    /**
     * Calls toggleTorch only when the real state differs from mOpenFlash, then reads the torch
     * again into mOpenFlash, so the flag always ends up matching the hardware. When the two
     * already match, the icon is refreshed only for the on state.
     */
    private fun toggleFlashlight() {
        val isTurnOn = flashlight.isTorchOn()
        if (isTurnOn != mOpenFlash) {
            flashlight.toggleTorch()
            mOpenFlash = flashlight.isTorchOn()
            updateFlashlightIcon()
        } else {
            LogUtils2.d(TAG, "toggleFlashlight curIsOpen = " + isTurnOn)
            if (mOpenFlash) {
                updateFlashlightIcon()
            }
        }
    }

    /**
     * Icon choice by state: torch on with the key-74 flag gives ic_flashlight_button_off2, torch
     * on without it gives ic_flashlight_button_off, and torch off gives ic_flashlight_button_on.
     */
    private fun updateFlashlightIcon() {
        val cacheOpenFlash = YSPUtils.getBoolean(YSPUtils.getKey(74))
        if (mOpenFlash && cacheOpenFlash) {
            binding?.ivFlashlight?.setImageResource(R.drawable.ic_flashlight_button_off2)
        } else if (mOpenFlash) {
            binding?.ivFlashlight?.setImageResource(R.drawable.ic_flashlight_button_off)
        } else if (!mOpenFlash) {
            binding?.ivFlashlight?.setImageResource(R.drawable.ic_flashlight_button_on)
        }
    }

    /**
     * Acts only when isPlaying differs from mOpenMusic. A playing player is paused and the flag is
     * cleared. A stopped player sets the flag, and then either reloads the stored track or is
     * paused, depending on flashlight_background_music.
     */
    private fun toggleMusic() {
        val curOpen = musicPlayer.isPlaying
        LogUtils2.d("====1====", "isPlaying= $curOpen , mOpenFlash= $mOpenFlash ,=== $mOpenMusic")
        if (curOpen != mOpenMusic) {
            if (curOpen) {
                mOpenMusic = false
                musicPlayer.pause()
                LogUtils2.d("====1====", "pausePlay" + musicPlayer)
            } else {
                mOpenMusic = true
                val speakOn = SPUtils.getInstance().getBoolean("flashlight_background_music", false)
                val index =
                    SPUtils.getInstance().getInt("flashlight_background_music_index", 0)
                if (speakOn) {
                    musicPlayer.stop()
                    // The path is music/ plus the name at the stored index in the listing of the
                    // music asset folder. The index defaults to 0, which loads the first listed
                    // file.
                    val path = "music/" + AssetFiles.listFiles(context, "music")[index]
                    musicPlayer.load(path)
                    musicPlayer.play()

                    LogUtils2.d("====1====", "music_start===" + index)
                } else {
                    musicPlayer.pause()
                    LogUtils2.d("====1====", "music_start" + speakOn)
                }
            }
        } else {
            return
        }
    }

    /**
     * Uses activity as the Intent context and does nothing when the fragment is detached.
     */
    private fun onMineClick(view: View) {
        val intent = Intent(activity, MineActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity?.startActivity(intent)
    }

    /**
     * Clears the latch, starts the load, then shows the loading dialog with a message chosen by
     * from (1 skin, 2 brightness, anything else music). If the dialog reports finish before any ad
     * path has set the latch, its listener sets the latch, dismisses the dialog and runs the same
     * follow-up that handleAdResult maps for that code.
     */
    fun requestAd(from: Int) {
        adInProgress = false
        loadInteractionAd(from)
        adDialog.apply {
            setNonNullFinishListener {
                if (!isAdInProgress()) {
                    adInProgress = true
                    adDialog?.dismiss()
                    if (from == 1) {
                        val intent = Intent(context, IndividualSkinSdtActivity::class.java)
                        startActivity(intent)
                    } else if (from == 2) {
                        ItemClickUtils.handleItemClick(74)
                    } else {
                        ItemClickUtils.handleItemClick(78)
                    }
                }
            }
        }
        activity?.let {
            val fm: FragmentManager? = it.supportFragmentManager
            fm?.apply {
                adDialog.show(this, YysdtHomeFragment::class.java.simpleName)
                adDialog.withMessage(
                    when (from) {
                        1 -> "皮肤引擎正在启动..."
                        2 -> "亮度引擎正在启动..."
                        else -> "音乐功能正在加载..."
                    }
                )
            }
        }
    }

    /**
     * Follow-up used by the delayed failure path. The latch makes it a no-op if the dialog
     * listener or a successful load has already claimed the round. Codes map as in requestAd: 1
     * opens IndividualSkinSdtActivity, 2 runs item 74, and any other value runs item 78.
     */
    fun handleAdResult(type: Int) {
        if (adInProgress) {
            return
        }
        adInProgress = true
        adDialog?.dismiss()
        when (type) {
            1 -> {
                val intent = Intent(context, IndividualSkinSdtActivity::class.java)
                startActivity(intent)
            }

            2 -> {
                ItemClickUtils.handleItemClick(74)
            }

            else -> {
                ItemClickUtils.handleItemClick(78)
            }
        }
    }

    /**
     * Applies the same peel_process_item colour mapping as updateUi, then turns light status bar
     * mode off.
     */
    override fun applyStatusBar(from: Int) {
        val skinItem = SPUtils.getInstance().getInt("peel_process_item")

        when (skinItem) {
            1 -> activity?.let { BarUtils.setStatusBarColor(it, Color.parseColor("#FF212121")) }
            2 -> activity?.let { BarUtils.setStatusBarColor(it, Color.parseColor("#8B0300")) }
            3 -> activity?.let { BarUtils.setStatusBarColor(it, Color.parseColor("#018587")) }

            else -> activity?.let { BarUtils.setStatusBarColor(it, Color.parseColor("#FF212121")) }
        }
        BarUtils.setStatusBarLightMode(requireActivity(), false)
    }

    /**
     * Requests an ad with the type name as the entrance label. 254 is the same space id that
     * onAdClose checks and that is passed to showAd and isAdAvailable.
     */
    private fun loadInteractionAd(type: Int) {
        AdManager.loadAd(
            activity,
            3,
            254,
            -1,
            getTypeName(type),
            arrayOf(2, 5).toList(),
            null,
            object : AdConfigCallback {
                override fun onAdShow(
                    it: SdkInfo?,
                    currentSdkTag: Int,
                    currentSdkSpaceId: Long,
                    entranceTag: String?,
                    config: CleanAdConfigBean?,
                    index: Int
                ) {
                    super.onAdShow(
                        it,
                        currentSdkTag,
                        currentSdkSpaceId,
                        entranceTag,
                        config,
                        index
                    )
                }

                override fun onAdResult(
                    success: Boolean,
                    adList: MutableList<YoYoAd>?,
                    it: SdkInfo?,
                    currentSdkPosId: String?,
                    index: Long,
                    entranceTag: String?,
                    config: CleanAdConfigBean?,
                    currentSdkTag: Int
                ) {
                    super.onAdResult(
                        success,
                        adList,
                        it,
                        currentSdkPosId,
                        index,
                        entranceTag,
                        config,
                        currentSdkTag
                    )
                    LogUtils2.d(
                        TAG,
                        "requestInteractionAd",
                        "${success}${currentSdkTag}"
                    )
                    // A successful load claims the latch and shows the ad at once. The dialog
                    // listener and handleAdResult then stay idle, and the follow-up waits for
                    // onAdClose.
                    if (success) {
                        adInProgress = true
                        adDialog?.dismiss()
                        AdManager.showAd(
                            254,
                            config,
                            activity,
                            ShowWayConstants.INTERACTION
                        )
                    } else {
                        // On failure, wait 1500 ms with the loading dialog still up, then run the
                        // follow-up action through handleAdResult unless the dialog already ran it.
                        lifecycleScope.delayMain(1500L) {
                            handleAdResult(type)
                        }
                    }
                }

                override fun onAdClose(
                    it: SdkInfo?,
                    currentSdkTag: Int,
                    config: CleanAdConfigBean?,
                    currentSdkSpaceId: Int
                ) {
                    super.onAdClose(it, currentSdkTag, config, currentSdkSpaceId)
                    LogUtils2.d(
                        TAG,
                        "adClose",
                        "${currentSdkSpaceId}${currentSdkSpaceId}"
                    )
                    // Only closes for space 254 run the follow-up. This path does not check the
                    // latch, because a successful load has already set it.
                    if (currentSdkSpaceId == 254) {
                        adInProgress = true
                        adDialog?.dismiss()

                        when (type) {
                            1 -> {
                                // Storing this flag lets onSkinClick skip the ad on later clicks.
                                SPUtils.getInstance()
                                    .put("skinAdvertisingRequestSuccessful", true)
                                val intent = Intent(
                                    context,
                                    IndividualSkinSdtActivity::class.java
                                )
                                startActivity(intent)
                            }

                            2 -> ItemClickUtils.handleItemClick(74)
                            else -> {
                                // Persisting this flag makes later music clicks skip the ad (see
                                // onMusicClick). Brightness (type 2) sets no flag, so
                                // it asks for an ad on each click until brightness is boosted.
                                SPUtils.getInstance().put("peel_process_type", true)
                                ItemClickUtils.handleItemClick(78)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Label passed to AdManager.loadAd as the entrance name, mapped like the requestAd codes.
     */
    private fun getTypeName(type: Int): String {
        return when (type) {
            1 -> "个性皮肤"
            2 -> "亮度增强"
            else -> "背景音乐"
        }
    }

    /**
     * Passes 254, 3, 2 and 5, the same numbers given to AdManager.loadAd. The result decides both
     * the ad badges and whether clicks go through requestAd.
     */
    fun isAdAvailable(): Boolean {
        return AdManager.checkAdAvailable(
            254,
            3,
            2,
            5
        )
    }

    /**
     * Read by the dialog finish listener that requestAd installs.
     */
    fun isAdInProgress(): Boolean {
        return adInProgress
    }

    /**
     * Delivered on the main thread by EventBus. A playing event stops the current track and,
     * unless the index is -1, loads that position from the music asset list and plays it. A -1
     * index or a non-playing event leaves the player stopped. mOpenMusic is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicEvent(musicEvent: MusicEvent) {
        if (musicEvent.isPlaying) {
            musicPlayer?.stop()
            if (musicEvent.index != -1) {
                val path =
                    "music/" + AssetFiles.listFiles(
                        context,
                        "music"
                    )[musicEvent.index]
                musicPlayer.load(path)
                musicPlayer.play()
            }
        } else {
            musicPlayer?.stop()
        }
    }

    override fun onPlayerStateChanged(state: Int) {
    }

    /**
     * Loops the stored track: when background music is enabled and mOpenMusic is true, the same
     * index is reloaded and played again. Otherwise the player is paused.
     */
    override fun onPlayCompletion() {
        val speakOn = SPUtils.getInstance().getBoolean("flashlight_background_music", false)
        val index =
            SPUtils.getInstance().getInt("flashlight_background_music_index", 0)
        if (speakOn && mOpenMusic) {
            musicPlayer.stop()
            val path = "music/" + AssetFiles.listFiles(context, "music")[index]
            musicPlayer.load(path)
            musicPlayer.play()
            //播放结束后
            LogUtils2.d("====1====", "music_start===" + index)
        } else {
            //播放结束后
            musicPlayer.pause()
        }
    }

    override fun onError(error: String?) {
    }

    /**
     * Undoes the EventBus registration from initView, releases the player, and disposes any
     * pending 2000 ms reconcile so it cannot run after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        musicPlayer.release()
        stateTimer?.dispose()
    }

}
