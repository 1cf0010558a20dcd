package xxx.fragment

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FlashlightUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentLightFlashlightBinding
import com.yy.common.utils.LogUtils2
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import org.libpag.PAGFile
import app.base.InitApp
import xxx.feed.fragment.BaseFragment
import xxx.flashlight.Flashlight
import xxx.ktext.setOnClickListeners
import app.utils.DelayUtils
import app.utils.ToastHelper

/**
 * Fragment that makes the device torch blink: tapping the animation turns the torch on and starts
 * a timer that toggles it, the seek bar sets the blink speed, and the torch state from before the
 * screen is put back when the fragment stops blinking in tab mode or when its view is destroyed.
 */
class LightFlashlightFragment : BaseFragment<FragmentLightFlashlightBinding>() {
    companion object {
        const val INTENT_EXTRA_DATA = "data"
        private const val INTENT_EXTRA_DATA_IS_TAB = "is_tab_paper"
        /**
         * The flag is stored under a private key and read back by isTabPaper, which also reads
         * true when no arguments were set.
         */
        fun newInstance(isTab: Boolean = true): LightFlashlightFragment {
            return LightFlashlightFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(INTENT_EXTRA_DATA_IS_TAB, isTab)
                }
            }
        }
    }


    /**
     * Every place that starts or stops blinking disposes this first, so only one interval toggles
     * the torch at a time.
     */
    var blinkTimer: Disposable? = null
    /**
     * Set only by the on and off taps; seek bar changes restart the blink timer only while this is
     * true.
     */
    var isOn = false

    val mFlashlight: Flashlight by lazy { Flashlight(activity) }
    /**
     * Fixed on first read; the reads in initView (non-tab) and onLazyLoad (tab) come before the
     * torch is switched off, so this holds the state to restore later.
     */
    val originState by lazy { mFlashlight.isTorchOn() }
    val isTabPaper by lazy { arguments?.getBoolean(INTENT_EXTRA_DATA_IS_TAB) ?: true }

    //频率 毫秒
    var period = 250L

    override fun getLayoutId(): Int {
        return R.layout.fragment_light_flashlight
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun initView(view: View?) {
        getBinding()?.ivClose?.visibility =
            if (isTabPaper) View.GONE else View.VISIBLE

        // 状态栏占位高度取系统状态栏高度与最小高度中的较大值
        val statusBarHeight = max(
            BarUtils.getStatusBarHeight(),
            resources.getDimensionPixelSize(R.dimen.min_status_bar_height)
        )
        // Uses whichever is larger, e.g. a 24px system bar with a 30px minimum gives 30px.
        getBinding()?.statusBarView?.layoutParams?.height = statusBarHeight

        getBinding()?.pagView?.let { pagView ->
            pagView.setComposition(
                PAGFile.Load(
                    InitApp.getAppContext().assets,
                    "light_flashlight_background_animation.pag"
                )
            )
            // A repeat count of -1 loops the background animation until it is stopped.
            pagView.setRepeatCount(-1)
            pagView.play()
        }

        // The standalone screen switches the torch off right away; the tab variant does this in
        // onLazyLoad.
        if (!isTabPaper) {
            if (originState) {
                mFlashlight.setTorch(false)
            }
        }

        // A progress of 50 gives a blink period of 100 + 50 * 10 = 600 ms.
        getBinding()?.seekBar?.progress = 50

        getBinding()?.seekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (isOn) {
                    refreshFlashlightFrequency()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        initOnClickListener()
        applyStatusBar(0)
    }

    private fun initOnClickListener() {
        getBinding()?.run {
            setOnClickListeners(
                ivClose,
                pagView,
                ivOn
            ) {
                when (it) {
                    //点击关闭
                    ivClose -> {
                        activity?.finish()
                    }
                    //打开手电
                    pagView -> {

                        // Without a flashlight, only the standalone screen shows a toast and
                        // stops; the tab variant logs and carries on.
                        if (!FlashlightUtils.isFlashlightEnable()) {
                            LogUtils2.e(TAG, "该设备没有闪光灯")
                            if (!isTabPaper) {
                                ToastHelper.showToast("不支持功能")
                                return@setOnClickListeners
                            }
                        }

                        isOn = true

                        mFlashlight.setTorch(true)
                        updateViewState()
                        refreshFlashlightFrequency()
                    }
                    //关闭手电
                    ivOn -> {
                        isOn = false
                        // The timer is disposed before the torch is switched off, so no pending
                        // tick can turn it back on.
                        blinkTimer?.dispose()
                        mFlashlight.setTorch(false)
                        updateViewState()
                    }
                }
            }
        }
    }

    private fun refreshFlashlightFrequency() {
        blinkTimer?.dispose()
        // Higher progress blinks faster: progress 0 gives 1100 ms, 100 gives 100 ms.
        period = 100 + (100 - getBinding()!!.seekBar.progress) * 10L
        // The first toggle fires 100 ms after subscribing, then once every period.
        blinkTimer = DelayUtils.interval(100L, period, TimeUnit.MILLISECONDS)
            .subscribe {
                // Once the host activity is finishing or destroyed, each tick restores the
                // original torch state instead of toggling.
                if(activity?.isFinishing == true || activity?.isDestroyed == true){
                    //页面已结束  恢复手电原状态
                    LogUtils2.e(TAG, "light_tool activity is finishing")
                    mFlashlight.setTorch(originState)
                    return@subscribe
                }
                // The torch was just switched on, so the first tick turns it off and later ticks
                // alternate.
                mFlashlight.toggleTorch()
            }
    }

    private fun updateViewState() {
        // The views follow the torch's actual state, not isOn: when it is on, the off button
        // replaces the paused animation.
        val isTorchOn = mFlashlight.isTorchOn()
        if (isTorchOn) {
            //如果开启状态
            getBinding()?.ivOn?.visibility = View.VISIBLE
            getBinding()?.pagView?.visibility = View.INVISIBLE
            getBinding()?.pagView?.stop()
        } else {
            //关闭状态
            getBinding()?.ivOn?.visibility = View.INVISIBLE
            getBinding()?.pagView?.visibility = View.VISIBLE
            getBinding()?.pagView?.play()
        }
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
        // In tab mode an originally lit torch is switched off when the page loads.
        if (isTabPaper) {
            if (originState) {
                //如果原状态为开启，则先关闭手电
                mFlashlight.setTorch(false)
            }
        }
    }

    override fun applyStatusBar(from: Int) {
        BarUtils.setStatusBarLightMode(requireActivity(), false)
    }

    /**
     * Stops blinking; only tab mode puts the original torch state back here, and isOn keeps its
     * value.
     */
    override fun updateFlashlightState() {
        blinkTimer?.dispose()
        if (isTabPaper) {
            //恢复手电原状态
            mFlashlight.setTorch(originState)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        blinkTimer?.dispose()
        getBinding()?.pagView?.stop()
        blinkTimer?.dispose()
        // Leaves the torch as it was before this screen, whatever the blinking had reached.
        mFlashlight.setTorch(originState)
    }
}
