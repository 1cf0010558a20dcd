/*
 * Shows a line of text scrolling across a full-screen view, styled by stored preferences and by
 * picks from a bottom input dialog. Tapping the background opens the dialog, and each BarrageBean
 * it returns goes to applyBarrage. applyBarrage matches the bean's tvStyle label to a style and
 * uses its index to choose the value. applyPrefs rereads stored direction, speed and size on every
 * resume and whenever the page becomes visible; pausing or hiding the page stops the marquee. The
 * fragment also captures the torch state once, turns the torch off while shown and later restores
 * that captured state, with timing that depends on tab mode.
 */
package xxx.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentBarrageBinding
import com.yy.common.utils.DensityUtils
import com.yy.common.utils.LogUtils2
import xxx.data.BarrageBean
import xxx.dialog.BarrageInputDialog
import xxx.flashlight.Flashlight
import app.utils.YSPUtils
import xxx.view.CustomMarqueeTextview

/**
 * 文字弹幕
 *
 */
class BarrageFragment : BaseClearFragment<FragmentBarrageBinding>() {

    companion object {

        ///纸张方式
        private const val INTENT_EXTRA_DATA_IS_TAB = "is_tab_paper"
        const val INTENT_EXTRA_DATA = "data"

        @JvmStatic
        fun newInstance(isTab: Boolean = true): BarrageFragment {
            val fragment = BarrageFragment()
            val args = Bundle()
            args.putBoolean(INTENT_EXTRA_DATA_IS_TAB, isTab)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 弹幕内容
     */
    private var tvRunAway: CustomMarqueeTextview? = null

    private var dialog: BarrageInputDialog? = null

    private var barrageIndex: Int? = 0

    /**
     * Built lazily from activity, so the first access must come after the fragment is attached.
     */
    val mFlashlight by lazy { Flashlight(activity,) }

    //lazy不会在类的构造函数调用之前执行
    val originState: Boolean by lazy {
        mFlashlight.isTorchOn()
    }

    val isTabPaper: Boolean by lazy {
        // With no arguments the fragment behaves as a tab page, matching the newInstance default.
        arguments?.getBoolean(INTENT_EXTRA_DATA_IS_TAB) ?: true
    }

    /**
     * The listener is set again after each show, replacing the earlier one; the view parameter
     * exists only to fit the click listener signature.
     */
    private fun showDialog(view: View) {
        dialog?.dismiss()
        dialog?.show()

        dialog?.setOnBarrageListener(object : BarrageInputDialog.OnBarrageListener {
            override fun onBarrageSelected(bean: BarrageBean) {
                applyBarrage(bean)
            }
        })
    }

    /**
     * isVisibleToUser is ignored; the torch is switched off only if it was on when originState was
     * first read.
     */
    override fun onLazyLoad(isVisibleToUser: Boolean) {
        if (isTabPaper && originState) {
            mFlashlight.setTorch(false)
        }
    }

    /**
     * Stored ints 0 to 3 map to fixed steps, for example speed_slow 2 gives setSpeed(20f) and
     * fontsize_small 1 gives dp2px(42f); any other stored value leaves the view as it was.
     */
    fun applyPrefs() {
        //文字方向
        val direction_horiz = YSPUtils.get(activity, "direction_horiz", 0)

        // Direction 0 turns the view 90 degrees and scrolls it horizontally; 1 keeps it upright
        // without horizontal scrolling.
        if (direction_horiz == 0) {
            tvRunAway?.rotation = 90f
            tvRunAway?.setHorizontalScroll(true)
        } else if (direction_horiz == 1) {
            tvRunAway?.rotation = 0f
            tvRunAway?.setHorizontalScroll(false)
        }

        //滑动速度
        val speed_slow = YSPUtils.get(activity, "speed_slow", 0)
        when (speed_slow) {
            0 -> tvRunAway?.setSpeed(10f)
            1 -> tvRunAway?.setSpeed(15f)
            2 -> tvRunAway?.setSpeed(20f)
            3 -> tvRunAway?.setSpeed(25f)
        }

        //字体大小
        val fontsize_small = YSPUtils.get(activity, "fontsize_small", 0)
        when (fontsize_small) {
            0 -> tvRunAway?.textSize = DensityUtils.dp2px(35f).toFloat()
            1 -> tvRunAway?.textSize = DensityUtils.dp2px(42f).toFloat()
            2 -> tvRunAway?.textSize = DensityUtils.dp2px(49f).toFloat()
            3 -> tvRunAway?.textSize = DensityUtils.dp2px(56f).toFloat()
        }
    }

    /**
     * type is ignored; the status bar is made transparent over the barrage.
     */
    override fun applyStatusBar(type: Int) {
        activity?.let {
            BarUtils.transparentStatusBar(it)
        }
    }

    /**
     * tvStyle is compared as an exact label, and an index outside the listed cases changes
     * nothing. For example, the speed label with index 3 gives setSpeed(25f). Text color applies
     * to tvRunAway and background color to backgroundView. Only direction, speed and size are
     * reread by applyPrefs on resume, so colors and text stay as picked here.
     */
    fun applyBarrage(barrage: BarrageBean) {
        barrageIndex = barrage.index
        //具体文字方向 ：0是横向，1是纵向
        if (barrage.tvStyle == "文字方向") {
            if (barrage.index == 0) {
                tvRunAway?.rotation = 90f
                tvRunAway?.setHorizontalScroll(true)
            } else if (barrage.index == 1) {
                tvRunAway?.rotation = 0f
                tvRunAway?.setHorizontalScroll(false)
            }
        }
        //滑动速度
        else if (barrage.tvStyle == "滑动速度") {
            if (barrage.index == 0) {
                tvRunAway?.setSpeed(10f)
            } else if (barrage.index == 1) {
                tvRunAway?.setSpeed(15f)
            } else if (barrage.index == 2) {
                tvRunAway?.setSpeed(20f)
            } else if (barrage.index == 3) {
                tvRunAway?.setSpeed(25f)
            }
        }
        //字体大小
        else if (barrage.tvStyle == "字体大小") {
            if (barrage.index == 0) {
                // The same sizes as the saved preference gives in applyPrefs, so a resume keeps
                // the size chosen here.
                tvRunAway?.textSize = DensityUtils.dp2px(35f).toFloat()
            } else if (barrage.index == 1) {
                tvRunAway?.textSize = DensityUtils.dp2px(42f).toFloat()
            } else if (barrage.index == 2) {
                tvRunAway?.textSize = DensityUtils.dp2px(49f).toFloat()
            } else if (barrage.index == 3) {
                tvRunAway?.textSize = DensityUtils.dp2px(56f).toFloat()
            }
        }
        //字体颜色
        else if (barrage.tvStyle == "字体颜色") {
            if (barrage.index == 0) {
                tvRunAway?.setTextColor(Color.parseColor("#FFFFFFFF"))
            } else if (barrage.index == 1) {
                tvRunAway?.setTextColor(Color.parseColor("#000000"))
            } else if (barrage.index == 2) {
                tvRunAway?.setTextColor(Color.parseColor("#D43055"))
            } else if (barrage.index == 3) {
                tvRunAway?.setTextColor(Color.parseColor("#4350FE"))
            } else if (barrage.index == 4) {
                tvRunAway?.setTextColor(Color.parseColor("#FDE152"))
            } else if (barrage.index == 5) {
                tvRunAway?.setTextColor(Color.parseColor("#53FD92"))
            }
        }
        //背景颜色
        else if (barrage.tvStyle == "背景颜色") {
            if (barrage.index == 0) {
                binding?.backgroundView?.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
            } else if (barrage.index == 1) {
                binding?.backgroundView?.setBackgroundColor(Color.parseColor("#000000"))
            } else if (barrage.index == 2) {
                binding?.backgroundView?.setBackgroundColor(Color.parseColor("#D43055"))
            } else if (barrage.index == 3) {
                binding?.backgroundView?.setBackgroundColor(Color.parseColor("#4350FE"))
            } else if (barrage.index == 4) {
                binding?.backgroundView?.setBackgroundColor(Color.parseColor("#FDE152"))
            } else if (barrage.index == 5) {
                binding?.backgroundView?.setBackgroundColor(Color.parseColor("#53FD92"))
            }
        }
        else {
            // Any label that matches no style is treated as the text to display.
            tvRunAway?.text = barrage.tvStyle
        }
    }

    override fun updateFlashlightState() {
        // Returns early before the view exists, so the torch is not touched for a page whose view
        // has not been built.
        if (!isViewCreated) {
            LogUtils2.w(TAG, "isViewCreated is false return")
            return
        }
        if (isTabPaper) {
            mFlashlight.setTorch(originState)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // A non-tab page restores the torch when its view goes, because no tab switch will trigger
        // updateFlashlightState.
        if (!isTabPaper) {
            mFlashlight.setTorch(originState)
        }
    }

    override fun onPause() {
        super.onPause()
        tvRunAway?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Stored preferences are reapplied before the marquee restarts.
        applyPrefs()
        tvRunAway?.resume()
    }

    override fun getLayoutId(): Int = R.layout.fragment_barrage

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.e("-----isVisibleToUser----", "----" + isVisibleToUser)
        // Becoming visible reapplies preferences and restarts scrolling; hiding pauses it.
        if (isVisibleToUser) {
            applyPrefs()
            tvRunAway?.resume()
        } else {
            tvRunAway?.pause()
        }
    }

    override fun initView(view: View?) {
        // A non-tab page switches the torch off here, on first view creation.
        if (!isTabPaper && originState) {
            mFlashlight.setTorch(false)
        }

        tvRunAway = view?.findViewById<View>(R.id.tv_runAway) as CustomMarqueeTextview
        // Placeholder text stays until the dialog returns a bean with an unmatched label.
        tvRunAway?.text = "请输入文字"

        // One dialog is made per view creation and reused for every tap on the background.
        dialog = BarrageInputDialog(activity)
        dialog?.setGravity(Gravity.BOTTOM)
        binding?.backgroundView?.setOnClickListener(this::showDialog)

        applyStatusBar(0)
    }
}
