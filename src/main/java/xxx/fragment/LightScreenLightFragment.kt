/*
 * A screen-light fragment whose seek bar cross-fades a dim overlay and a bright overlay. The
 * isTabPaper argument is stored by newInstance and read lazily. When it is false, a back button is
 * shown that finishes the hosting activity. The status bar spacer and status bar mode are set once
 * in initView.
 */
package xxx.fragment

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentLightScreenLightBinding
import xxx.feed.fragment.BaseFragment
import xxx.ktext.setOnClickListeners

class LightScreenLightFragment : BaseFragment<FragmentLightScreenLightBinding>() {
    companion object {
        const val ARG_DATA = "data"
        private const val ARG_IS_TAB_PAPER = "is_tab_paper"
        
        /**
         * Defaults to true. If the fragment has no arguments, isTabPaper also resolves to true.
         */
        fun newInstance(isTabPaper: Boolean = true): LightScreenLightFragment {
            return LightScreenLightFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean(ARG_IS_TAB_PAPER, isTabPaper)
                }
            }
        }
    }

    val isTabPaper: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_TAB_PAPER) ?: true
    }
    override fun getLayoutId(): Int = R.layout.fragment_light_screen_light

    override fun initView(view: View?) {
        // The back button is only useful when this screen is not a tab page, because tapping it
        // closes the whole hosting activity.
        binding!!.btnBack.visibility = if (!isTabPaper) View.VISIBLE else View.GONE

        // The spacer takes the larger of the reported status bar height and the minimum dimension,
        // so a reported height of 0 still leaves the minimum gap.
        binding?.statusBarSpace!!.layoutParams.height = Math.max(BarUtils.getStatusBarHeight(),
            resources.getDimensionPixelSize(R.dimen.min_status_bar_height))

        // The listener is attached only after this line, so updateAlpha is called directly. At 50
        // it gives dim 0.5 and bright 0.5.
        binding!!.sbBrightness.progress = 50
        updateAlpha()

        binding!!.sbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateAlpha()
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
        binding?.let {
            setOnClickListeners(arrayOf(it.btnBack)) { view ->
                if (view == it.btnBack) {
                    activity?.finish()
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

    }
        
    fun onLoadData() {
        isTabPaper
    }

    override fun applyStatusBar(from: Int) {
        // Passing false turns light mode off for the status bar. requireActivity throws if the
        // fragment is detached.
        BarUtils.setStatusBarLightMode(requireActivity(), false)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
        isTabPaper
    }

    // The dim layer fades out as the brightness rises, never below 10%
    private fun updateAlpha() {
        binding!!.apply {
            // For example, progress 5 gives 0.05, which is raised to 0.1, so dim is 0.9 and bright
            // is 0.1. Progress 100 gives dim 0 and bright 1.
            val alpha = (sbBrightness.progress.toFloat() / 100).coerceAtLeast(0.1f)
            viewDim.alpha = 1 - alpha
            viewBright.alpha = alpha
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
