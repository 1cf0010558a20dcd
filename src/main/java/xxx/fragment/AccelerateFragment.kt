/*
 * Shows a score that rises as certain cleanup types are marked done, and animates a number, a
 * progress bar and an indicator toward it. initView seeds a random score and the list of pending
 * type ids. Each onResume adds the stored increment for every newly cleaned type, animates from
 * startNum to endNum and slides the indicator. One second later it makes endNum the next starting
 * point. A daily user count derived from the time of day is also shown.
 */
package xxx.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentAccelerateBinding
import com.yy.common.utils.DensityUtils
import com.yy.common.utils.LogUtils2
import org.qiyi.basecore.taskmanager.TM
import app.utils.RandomUtils
import app.utils.YSPUtils

class AccelerateFragment : BaseClearFragment<FragmentAccelerateBinding>() {

    /**
     * Kept so that a new run can cancel a number animation that is still running.
     */
    var goalRundownAnim: ValueAnimator? = null

    /**
     * mark is the running score, endNum is the animation target and startNum is where the next
     * animation starts counting from.
     */
    var mark: Int = 0
    var startNum: Int = 0
    var endNum: Int = 0
    /**
     * Type ids whose increment has not yet been added to the score.
     */
    val mutableList: MutableList<Int> = mutableListOf()


    var mRunType : Int? = null

    override fun getLayoutId(): Int = R.layout.fragment_accelerate

    override fun initView(view: View?) {
        super.initView(view)
        // Each type id is tied to one saved increment key in onResume. A new view starts a new
        // score, so the list starts again from all five.
        mutableList.clear()
        mutableList.add(2)
        mutableList.add(23)
        mutableList.add(5)
        mutableList.add(32)
        mutableList.add(39)

        // Both mark and endNum start here while startNum stays 0, so the first animation counts up
        // from 0.
        val randomInt = RandomUtils.randomInt(20, 40)
        endNum = randomInt; mark = randomInt
    }

    /**
     * Makes the status bar transparent with light-mode icons over this screen.
     */
    override fun applyStatusBar(result: Int) {
        super.applyStatusBar(result)
        activity?.let {
            BarUtils.transparentStatusBar(it)
            BarUtils.setStatusBarLightMode(it,true)
        }
    }

    override fun onResume() {
        super.onResume()
        showDailyUsers()

        val iterator = mutableList.iterator()
        while (iterator.hasNext()) {
            val type = iterator.next()
            // A cleaned type adds its stored increment (8 if none is stored) once and is then
            // removed from the list. For example, mark 30 with type 2 cleaned gives endNum 38 and
            // mark 38.
            if (YSPUtils.isCleaned(type)) {
                when (type) {
                    2 -> {endNum = mark + YSPUtils.get(context, "Accelerate_random1", 8).toString().toInt(); mark = endNum }
                    5 -> {endNum = mark + YSPUtils.get(context, "Accelerate_random3", 8).toString().toInt(); mark = endNum }
                    23 -> {endNum = mark + YSPUtils.get(context, "Accelerate_random2", 8).toString().toInt(); mark = endNum }
                    32 -> {endNum = mark + YSPUtils.get(context, "Accelerate_random4", 8).toString().toInt(); mark = endNum }
                    39 -> {endNum = mark + YSPUtils.get(context, "Accelerate_random5", 8).toString().toInt(); mark = endNum }
                }
                binding?.progressBar?.progress = mark
                startRundownAnimation()
                iterator.remove()
            } else {
                binding?.progressBar?.progress = mark
                startRundownAnimation()
            }
        }

        postBarTranslation()
        // After the animation has had time to start, the target becomes the next starting value.
        TM.postAsyncDelay({startNum = endNum}, 1000)
    }

    private fun showDailyUsers() {
        // Seconds since midnight (UTC+8), scaled into a displayed user count
        SpanUtils.with(binding?.userCountText)
            .append("今日已有")
            .append(formatUserCount((System.currentTimeMillis() / 1000 + (8 * 60 * 60L)) % (24 * 60 * 60) * 45))
            .setForegroundColor(Color.parseColor("#FF862E"))
            .append("万人使用")
            .create()
    }

    private fun postBarTranslation() {
        binding?.progressBar?.post {
            val barWidth = binding?.progressBar?.measuredWidth ?: 0
            // Integer arithmetic treats mark as a share out of 100 of the bar width. For mark 30
            // on a 1000 px bar the indicator moves 300 - 20 = 280 px.
            val offset = mark * barWidth / 100 - 20
            ObjectAnimator.ofFloat(binding?.indicatorView, "translationX", offset.toFloat()).apply {
                duration = 2000L
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    private fun startRundownAnimation() {
        goalRundownAnim?.apply {
            if (isRunning) cancel()
        }
        // Counts the number text from startNum to endNum over 2 seconds.
        ValueAnimator.ofInt(startNum, endNum).apply {
            duration = (1000 * 2).toLong()
            addUpdateListener{ updateNumberText(this, it) }
            start()
            goalRundownAnim = this
            // The progress bar animates over the same range and duration so it stays in step with
            // the number.
            ObjectAnimator.ofInt(binding?.progressBar, "progress", startNum, endNum).apply {
                duration = (1000 * 2).toLong()
                start()
            }
        }
    }

    /**
     * The whole span is rebuilt on every frame from the animated value, with the number set at 90
     * dp and the unit text at 20 dp.
     */
    private fun updateNumberText(va: ValueAnimator, updateAnimator: ValueAnimator) {
        SpanUtils.with(binding?.numberText)
            .append("${va.getAnimatedValue()}")
            .setFontSize(DensityUtils.dp2px(90f))
            .append("分")
            .setFontSize(DensityUtils.dp2px(20f))
            .create()
    }

    private fun formatUserCount(divided: Long): String {
        LogUtils2.d("----by----","---"+divided)
        // Shown in units of 10000 with one decimal. For 3600 s past midnight, 3600 × 45 = 162000,
        // which is displayed as 16.2.
        return String.format("%.1f", divided/10000.0)
    }
}
