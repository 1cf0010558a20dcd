/*
 * Presents a home screen of tool entries, turning each tap into an activity launch or a routed
 * URI; it also toggles the device torch and shows or hides an ad button. initView makes this
 * fragment the click listener for every entry and sets the ad button, and onResume sets it again
 * so a changed setting shows when the screen returns. The torch path keeps a wanted state in
 * mOpenFlash, which onClick flips and toggleFlashlight reconciles with the real torch.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentKbgjxHomeBinding
import xxx.a.activity.BarrageActivity
import xxx.a.activity.CalendarActivity
import xxx.a.activity.DeviceStatusActivity
import xxx.a.activity.EatDetailsActivity
import xxx.a.activity.FlipCardActivity
import xxx.a.activity.FontSizeActivity
import xxx.a.activity.PrayActivity
import xxx.a.activity.RulerActivity
import xxx.a.activity.SolarTerms2Activity
import xxx.a.activity.TimerActivity
import app.base.InitApp
import xxx.feed.fragment.BaseFragment
import xxx.flashlight.Flashlight
import xxx.ktext.hide
import xxx.ktext.show
import app.utils.LaunchHelper
import app.utils.UrlRouter
import app.utils.YSPUtils

class KbgjxHomeFragment : BaseFragment<FragmentKbgjxHomeBinding>(), View.OnClickListener {
    private var mOpenMusic = false
    private var mOpenFlash = false
    /**
     * Built on first access, which is the first flash toggle tap, using whatever activity the
     * fragment is attached to at that moment.
     */
    val mFlashlight: Flashlight by lazy { Flashlight(activity) }

    private fun updateAdButton() {
        // The flag defaults to true, so the button stays visible until the stored value is set to
        // false.
        if (YSPUtils.getBoolean(activity, "common","ad_recommendation", true)) {
            binding?.adButton?.show()
        } else {
            binding?.adButton?.hide()
        }
    }

    private fun toggleFlashMode() {
        toggleFlashlight()
    }

    /**
     * Toggles only when the real torch state differs from the wanted one, then stores the real
     * state back. Example: torch off and mOpenFlash just flipped to true, so the states differ,
     * the torch is toggled and mOpenFlash takes the state read afterwards. If the torch was
     * already on when mOpenFlash became true, the states match and only a log line is written.
     */
    private fun toggleFlashlight() {
        val curIsOpen = mFlashlight.isTorchOn()
        if (curIsOpen == mOpenFlash) {
            LogUtils.e(TAG, "toggleFlashlight curIsOpen = $curIsOpen")
            return
        }
        mFlashlight.toggleTorch()
        mOpenFlash = mFlashlight.isTorchOn()
    }

    /**
     * The from argument is not used; requireActivity throws if the fragment is not attached.
     */
    override fun applyStatusBar(from: Int) {
        BarUtils.transparentStatusBar(requireActivity())
    }

    override fun onClick(view: View?) {
        // Each branch compares the tapped view by equality with a binding view, and the first
        // match wins; if none matches nothing happens.
        when (view) {
            binding?.flipCard -> {
                startActivity(Intent(activity, FlipCardActivity::class.java))
            }
            binding?.barrage -> {
                startActivity(Intent(activity, BarrageActivity::class.java))
            }
            binding?.pray -> {
                startActivity(Intent(activity, PrayActivity::class.java))
            }
            binding?.fontSize -> {
                startActivity(Intent(activity, FontSizeActivity::class.java))
            }
            binding?.bmi -> {
                UrlRouter.open(mContext,"http://static.app-host.example/BMI/index.html")
            }
            binding?.solarTerms -> {
                startActivity(Intent(activity, SolarTerms2Activity::class.java))
            }
            binding?.flashToggle -> {
                mOpenMusic = !mOpenMusic
                // Flipping the wanted state before the call is what makes toggleFlashlight see a
                // difference and act.
                mOpenFlash = !mOpenFlash
                toggleFlashMode()
            }
            binding?.calendar -> {
                startActivity(Intent(activity, CalendarActivity::class.java))
            }
            binding?.ruler -> {
                startActivity(Intent(activity, RulerActivity::class.java))
            }
            binding?.timer -> {
                startActivity(Intent(activity, TimerActivity::class.java))
            }
            binding?.eatDetails -> {
                startActivity(Intent(activity, EatDetailsActivity::class.java))
            }
            binding?.mainEntry -> {
                // this entry has no click action
            }
            binding?.dehumidification -> {
                // These entries build a URI from LaunchHelper.URI_PREFIX plus a key and a
                // notice_type=home_list query and hand it to UrlRouter.
                UrlRouter.open(context,LaunchHelper.URI_PREFIX + "phone_dehumidification&notice_type=home_list")
            }
            binding?.microphone -> {
                UrlRouter.open(context,LaunchHelper.URI_PREFIX + "microphone_dust_removal&notice_type=home_list")
            }
            binding?.earpiece -> {
                UrlRouter.open(context,LaunchHelper.URI_PREFIX + "earpiece_dusting&notice_type=home_list")
            }
            binding?.deviceCooling -> {
                UrlRouter.open(context,LaunchHelper.URI_PREFIX + "device_cooling&notice_type=home_list")
            }
            binding?.deviceStatus -> {
                startActivity(Intent(activity, DeviceStatusActivity::class.java))
            }
            binding?.networkSpeed -> {
                // Unlike the entries above, this one passes the application context and adds
                // is_detail=true.
                UrlRouter.open(InitApp.getAppContext(), "${LaunchHelper.URI_PREFIX}network_speed_measure&notice_type=home_list&is_detail=true")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        updateAdButton()
    }

    override fun getLayoutId(): Int = R.layout.fragment_kbgjx_home

    /**
     * Only views registered here reach onClick, so a new entry needs both a listener here and a
     * branch there.
     */
    override fun initView(view: View?) {
        binding?.barrage?.setOnClickListener(this)
        binding?.pray?.setOnClickListener(this)
        binding?.fontSize?.setOnClickListener(this)
        binding?.bmi?.setOnClickListener(this)
        binding?.solarTerms?.setOnClickListener(this)
        binding?.flashToggle?.setOnClickListener(this)
        binding?.calendar?.setOnClickListener(this)
        binding?.ruler?.setOnClickListener(this)
        binding?.timer?.setOnClickListener(this)
        binding?.eatDetails?.setOnClickListener(this)
        binding?.mainEntry?.setOnClickListener(this)
        binding?.dehumidification?.setOnClickListener(this)
        binding?.microphone?.setOnClickListener(this)
        binding?.earpiece?.setOnClickListener(this)
        binding?.deviceCooling?.setOnClickListener(this)
        binding?.deviceStatus?.setOnClickListener(this)
        binding?.networkSpeed?.setOnClickListener(this)
        binding?.flipCard?.setOnClickListener(this)
        updateAdButton()
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
    }
}
