/*
 * Shows the user's typed text in a marquee view, with buttons for colour, size, direction and
 * speed. initView sizes the status bar spacer and registers the text watcher, which also registers
 * the click handler. It then sets the starting selections. Each button only assigns an index
 * property, and the property setters push the matching value into marqueeText. The text watcher
 * copies the edit text into the marquee and shows a placeholder prompt when the input is empty.
 */
package xxx.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentLightCheeringLightBinding
import com.yy.common.utils.ColorUtils
import xxx.feed.fragment.BaseFragment
import xxx.ktext.setOnClickListeners

class LightCheeringLightFragment : BaseFragment<FragmentLightCheeringLightBinding>() {
  /**
   * 是否是Tab页
   */
  val isTabPaper: Boolean by lazy {
    // Bundle.getBoolean returns false for a missing key. So the true fallback only applies when
    // the fragment has no arguments at all, for example when it is constructed directly instead of
    // through newInstance.
    arguments?.getBoolean(INTENT_EXTRA_DATA_IS_TAB) ?: true
  }

  /**
   * Index i lines up with fontColorButton i. applyFontColor parses the chosen ARGB string with
   * ColorUtils.parseColor.
   */
  val fontColors = arrayListOf("#FFFFCA40", "#FFFFFFFF", "#FF274AFF", "#FFFF3737", "#FF14CCCC", "#FF26DD38", "#FFE22CE5")
  /**
   * Sizes are in sp and applied by applyFontSize. Index 1 gives 120sp, the size initView selects.
   */
  val fontSizes = arrayListOf(80f, 120f, 160f)


  companion object Factory {
    const val INTENT_EXTRA_DATA = "data"
    private const val INTENT_EXTRA_DATA_IS_TAB = "is_tab_paper"
    // Keeping the flag in arguments lets it survive fragment recreation. Passing false makes the
    // close button visible in initView.
    fun newInstance(isTab: Boolean = true): LightCheeringLightFragment {
      val fragment = LightCheeringLightFragment()
      val bundle = Bundle()
      bundle.putBoolean(INTENT_EXTRA_DATA_IS_TAB, isTab)
      fragment.arguments = bundle
      return fragment
    }
  }

  var curSelectFontColor = fontColors[0]
  var curSelectFontSize = fontSizes[0]
  var curSelectOrientation: Int = 1

  /**
   * The setter re-applies the direction on every assignment, even when the index is unchanged.
   */
  var selectedOrientationIndex: Int = 0
    set(value) {
      field = value
      applyScrollDirection(value)
    }

  private fun applyScrollDirection(value: Int) {
    curSelectOrientation = value
    // Only indexes 0 and 2 reach the marquee, as directions 0 and 1. Index 1 only records
    // curSelectOrientation and leaves the current direction as it was.
    when (value) {
      0 -> {
        binding.marqueeText.setScrollDirection(0)
      }

      2 -> {
        binding.marqueeText.setScrollDirection(1)
      }
    }
  }

  /**
   * The index must be 0 to 2, because applyFontSize reads fontSizes directly and throws for any
   * other value.
   */
  var selectedFontSizeIndex: Int = 0
    set(value) {
      field = value
      applyFontSize(value)
    }

  var selectedSpeedIndex: Int = 0
    set(value) {
      field = value
    }
  /**
   * The index must be 0 to 6. The setter highlights the matching button and also recolours the
   * text.
   */
  var selectedFontColorIndex: Int = 0
    set(value) {
      field = value
      applyFontColor(value)
    }

  private fun initOnClickListener() {
    binding?.apply {
      // A single handler serves all seventeen buttons. Each branch only assigns an index, and the
      // property setters update the view.
      setOnClickListeners(
        closeButton, fontColorButton0, fontColorButton1, fontColorButton2, fontColorButton3,
        fontColorButton4, fontColorButton5, fontColorButton6, fontSizeButton0, fontSizeButton1,
        fontSizeButton2, orientationButton0, orientationButton1, orientationButton2,
        speedButton0, speedButton1, speedButton2
      ) {
        when (it) {
          closeButton -> {
            // This finishes the whole host activity, which is why initView shows the button only
            // outside tab mode.
            activity?.finish()
          }

          fontColorButton0 -> {
            selectedFontColorIndex = 0
          }

          fontColorButton1 -> {
            selectedFontColorIndex = 1
          }

          fontColorButton2 -> {
            selectedFontColorIndex = 2
          }

          fontColorButton3 -> {
            selectedFontColorIndex = 3
          }

          fontColorButton4 -> {
            selectedFontColorIndex = 4
          }

          fontColorButton5 -> {
            selectedFontColorIndex = 5
          }

          fontColorButton6 -> {
            selectedFontColorIndex = 6
          }

          fontSizeButton0 -> {
            selectedFontSizeIndex = 0
          }

          fontSizeButton1 -> {
            selectedFontSizeIndex = 1
          }

          fontSizeButton2 -> {
            selectedFontSizeIndex = 2
          }

          orientationButton0 -> {
            selectedOrientationIndex = 0
          }

          orientationButton1 -> {
            selectedOrientationIndex = 1
          }

          orientationButton2 -> {
            selectedOrientationIndex = 2
          }

          speedButton0 -> {
            selectedSpeedIndex = 0
          }

          speedButton1 -> {
            selectedSpeedIndex = 1
          }

          speedButton2 -> {
            selectedSpeedIndex = 2
          }
        }
      }
    }
  }

  private fun startMarqueeAnimation(isLeftToRight: Boolean) {
    val textWidth = binding.marqueeText.paint.measureText(binding.marqueeText.text.toString())
    val screenWidth = binding.marqueeText.width

    val startX = if (isLeftToRight) -textWidth else screenWidth.toFloat()
    val endX = if (isLeftToRight) screenWidth.toFloat() else -textWidth

    val animation = TranslateAnimation(startX, endX, 0f, 0f).apply {
      duration = 8000
      repeatCount = Animation.INFINITE
      interpolator = LinearInterpolator()
    }

    binding.marqueeText.startAnimation(animation)
  }


  private fun initTextWatcher() {
    binding.inputEditText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Empty or null input shows the placeholder prompt, so the marquee never holds an empty
        // string.
        if (s != null && s.length > 0) {
          binding.marqueeText.setMarqueeContent(s.toString())
        } else {
          binding.marqueeText.setMarqueeContent("请输入文本")
        }
      }

      override fun afterTextChanged(s: Editable?) {

      }

    })
    // Click listeners are registered here. initView's performClick calls only take effect because
    // they run after initTextWatcher.
    initOnClickListener()
  }

  override fun onLazyLoad(isFirstLoad: Boolean) {
    isTabPaper
  }

  fun applyFontSize(index: Int) {
    curSelectFontSize = fontSizes[index]
    // COMPLEX_UNIT_SP makes the size follow the user's system font scale.
    binding.marqueeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, curSelectFontSize)
  }

  fun applyFontColor(index: Int) {
    curSelectFontColor = fontColors[index]
    // Exactly one of the seven colour buttons ends up selected, and the others are cleared.
    binding.fontColorButton0.setSelect(index == 0)
    binding.fontColorButton1.setSelect(index == 1)
    binding.fontColorButton2.setSelect(index == 2)
    binding.fontColorButton3.setSelect(index == 3)
    binding.fontColorButton4.setSelect(index == 4)
    binding.fontColorButton5.setSelect(index == 5)
    binding.fontColorButton6.setSelect(index == 6)
    binding.marqueeText.setTextColor(ColorUtils.parseColor(curSelectFontColor))
  }

  override fun applyStatusBar(from: Int) {
    BarUtils.setStatusBarColor(requireActivity(), ColorUtils.parseColor("#FF1E2230"))
    BarUtils.setStatusBarLightMode(requireActivity(), false)
  }

  fun onVisibleLoad() {
    isTabPaper
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onStop() {
    super.onStop()
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_light_cheering_light
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
  }

  override fun initView(view: View?) {
    binding.closeButton.visibility = if (!isTabPaper) View.VISIBLE else View.GONE
    // Takes the larger of the reported status bar height and the minimum dimen. For example, a
    // reported 0 falls back to the dimen value.
    val statusBarHeight =
      Math.max(BarUtils.getStatusBarHeight(), resources.getDimensionPixelSize(R.dimen.min_status_bar_height))
    binding.statusBarView.layoutParams.height = statusBarHeight
    // This must come before the performClick calls below, because it is what registers the click
    // handler.
    initTextWatcher()
    applyStatusBar(0)
    //初始化一次ui
    selectedFontColorIndex = 0
    // performClick goes through the shared handler. This sets selectedFontSizeIndex to 1 (120sp),
    // orientationButton0 sets orientation index 0, and speedButton1 sets speed index 1.
    binding.fontSizeButton1.performClick()
    binding.orientationButton0.performClick()
    binding.speedButton1.performClick()
    selectedOrientationIndex = 0

    // The watcher fires only on edits, so the placeholder is set once here for the initial empty
    // input.
    binding.marqueeText.setMarqueeContent("请输入文本")
  }
}
