/*
 * Runs a five-round reaction test. The start button schedules a target, which two seconds later
 * takes a random colour from colors, becomes tappable and starts a millisecond timer shown in
 * tvTime. A tap or the timeout reads the shown time back as seconds, folds it into bestTime and
 * totalTime, and calls updateResult. updateResult schedules the next round until times reaches 5,
 * then shows the total, average, fastest and a percentile. All timing runs on one handler, so
 * initView must create timerRunnable and delayedTask before any click, and removing callbacks from
 * that handler is how rounds are stopped.
 */
package xxx.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentReactionTestBinding
import com.yy.common.utils.LogUtils2
import xxx.ktext.hide
import xxx.ktext.invisible
import xxx.ktext.setOnClickListeners
import xxx.ktext.show
import kotlin.random.Random

class ReactionTestFragment : BaseClearFragment<FragmentReactionTestBinding>() {

    private var fractionTimes = 0.0
    /**
     * Rounds shown so far: scheduleNextTarget increments it when a target appears, and
     * updateResult ends the test once it is 5.
     */
    var times = 0
    private var timerRunnable: Runnable? = null
    /**
     * Sum of every round's reaction seconds, later divided by 5 for the average.
     */
    private var totalTime = 0.0
    private var delayedTask: Runnable? = null
    private var startTime: Long = 0
    /**
     * Index into colors picked by NumberBag for the current target, in 0..8.
     */
    var num = 0
    /**
     * Nine ARGB colour ints, one for each index NumberBag can return.
     */
    private val colors = intArrayOf(
        -0xfffe4,
        -0x171000,
        -0xb71000,
        -0xff0f30,
        -0xffa310,
        -0x67ff10,
        -0xfff40,
        -0xb9200,
        -0x2f9500
    )
    /**
     * initTimerRunnable replaces this with a Handler bound to the calling thread's Looper. Every
     * post and removal in this class goes through it, so a runnable can only be cancelled on the
     * same instance that posted it.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Starts at 5.0, so the first reaction at or below 5 seconds replaces it.
     */
    private var bestTime = 5.0
    private var averageTime = 5.0

    private fun initOnClick() {
        getBinding()?.run {
            setOnClickListeners(tvStart, ivTarget, btnRestart, ivClose) { view ->
                when (view) {
                    // Starting does not show a target yet: updateResult, with times at 0, arms the
                    // timeout and schedules the first target.
                    tvStart -> {
                        ivTarget.isClickable = false
                        tvStart.invisible()
                        getBinding()?.clTest?.show()
                        updateResult()
                    }

                    ivTarget -> {
                        ivTarget.isClickable = false
                        cancelDelayedTask()
                        // The reaction is read back from the text the timer last wrote, e.g.
                        // "0.734" gives 0.734 seconds.
                        fractionTimes = tvTime.text.toString().toDouble()
                        bestTime = updateBestTimeIfLower(fractionTimes)
                        totalTime += fractionTimes
                        LogUtils2.d("ReactionTestFragment", "fractionTimes=$fractionTimes")
                        // Stopping the timer before updateResult keeps tvTime at the recorded
                        // value until the next target restarts it.
                        cancelTimerTask()
                        updateResult()
                    }

                    ivClose -> {
                        activity?.finish()
                    }

                    // Resets counters and views to the state before starting, so tvStart can begin
                    // a new five-round test.
                    btnRestart -> {
                        clTest.hide()
                        tvStart.show()
                        tvTip.show()
                        clResult.hide()
                        cancelTimerTask()
                        times = 0
                        tvCount.text = "$times"
                        bestTime = 5.0
                        totalTime = 0.0
                        averageTime = 0.0
                        tvTotalTime?.text = "0.000"
                        tvTime.text = "0.000"
                    }
                }
            }

        }
    }

    private fun scheduleNextTarget() {
        // Posted on handler, so the page's destroy removes it with the timer and the timeout.
        handler.postDelayed({
            // A new NumberBag is built each time, so every pick is drawn from its full starting
            // list.
            num = NumberBag().nextNumber()
            LogUtils2.d("ReactionTestFragment", "num==============$num")

            val color = colors[num]
            times++
            getBinding()?.tvCount?.text = "$times"
            getBinding()?.ivTarget?.getShapeDrawableBuilder()?.setSolidColor(color)?.buildBackgroundDrawable()
            getBinding()?.ivTarget?.isClickable = true
            // The timer starts only once the target is coloured and tappable, so the measured time
            // excludes the 2-second wait.
            startTimer()
        }, 2000)
    }

    @SuppressLint("SuspiciousIndentation", "SetTextI18n")
    private fun updateResult() {
        // The timeout is posted 7000 ms from here and the target appears 2000 ms later, so a round
        // gives about 5 seconds to tap before delayedTask records the shown time.
        if (times != 5) {
            cancelTimerTask()
            delayedTask?.let {
                handler.postDelayed(it, 7000)
            }
            scheduleNextTarget()
        } else {
            getBinding()?.run {
                clTest.hide()
                tvStart.hide()
                tvTip.hide()
                clResult.show()
            }
            averageTime = computeAverage(totalTime)
            getBinding()?.run {
                // When both values print with five or more characters, the total is cut to five,
                // e.g. 3.4567 shows as "3.456". The average is cut by take(5) below in every case,
                // e.g. 0.69134 shows as "0.691".
                if (averageTime.toString().length >= 5
                    && totalTime.toString().length >= 5
                ) {
                    tvTotalTime?.text = "${totalTime.toString().substring(0, 5)}"
                    tvTotalTime?.text = "${totalTime.toString().substring(0, 5)}"

                } else {
                    tvTotalTime?.text = totalTime.toString()
                    tvAverage?.text = "平均反应：${averageTime}s"
                }
                tvFastest?.text = "最快单次反应：${bestTime}s"
                tvAverage?.text = "平均反应：${averageTime.toString().take(5)}s"
                // The percentile rates the average single reaction.
                tvBeatPercent?.text = "超越了${getBeatenPercent(averageTime)}%的人"
            }
            LogUtils2.d("TAG", "totalTime.toString().length=${totalTime.toString().length}")
            cancelTimerTask()
        }
    }

    private fun cancelDelayedTask() {
        delayedTask?.let {
            handler.removeCallbacks(it)
        }
    }

    private fun updateFinishVisibility() {
        val isCanFinish = arguments?.getBoolean(IS_CAN_FINISH, false)
        // A missing argument bundle or key gives null or false, and both hide the close button.
        getBinding()?.ivClose?.visibility = if (isCanFinish == true) View.VISIBLE else View.GONE
    }

    private fun cancelTimerTask() {
        timerRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    private fun initTimerRunnable() {
        handler = Handler()
        timerRunnable = object : Runnable {
            @SuppressLint("SetTextI18n")
            override fun run() {
                // Elapsed milliseconds are split into whole seconds and a three-digit remainder,
                // e.g. 1234 ms gives "1.234".
                val elapsed = System.currentTimeMillis() - startTime
                val seconds = (elapsed / 1000).toInt()
                val milliseconds = (elapsed % 1000).toInt()
                val timeString = "%01d.%03d".format(seconds, milliseconds)
                getBinding()?.tvTime?.text = timeString
                // Re-posting itself every millisecond keeps tvTime running until cancelTimerTask
                // removes it.
                handler.postDelayed(this, 1)
            }
        }
    }

    /**
     * A zero reading returns 10.0 without comparing, and callers assign the result to bestTime.
     * Otherwise a number at or below bestTime becomes the new best, e.g. a best of 5.0 and a
     * reading of 0.812 give 0.812.
     */
    private fun updateBestTimeIfLower(number: Double): Double {
        if (number == 0.0) {
            return 10.0
        } else if (bestTime >= number) {
            bestTime = number
        }
        return bestTime
    }

    private fun startTimer() {
        startTime = System.currentTimeMillis()
        timerRunnable?.let { handler.postDelayed(it, 1) }
    }

    private fun computeAverage(number: Double): Double {
        // Divides by the fixed round count of 5 that updateResult waits for, e.g. a total of 3.5
        // gives 0.7.
        return number / 5
    }


    /**
     * Maps the average seconds to a percent string by the first threshold it falls under, e.g.
     * 0.45 gives "85", and 25 or more gives "0".
     */
    private fun getBeatenPercent(number: Double): String {
        return when {
            number < 0.3 -> "99"
            number < 0.4 -> "95"
            number < 0.5 -> "85"
            number < 1.5 -> "75"
            number < 3.0 -> "59"
            number < 5.0 -> "49"
            number < 10.0 -> "29"
            number < 25.0 -> "1"
            else -> "0"
        }
    }

    override fun onDestroy() {
        // 在 Activity 或 Fragment 的 onDestroy() 或 onDestroyView() 中调用
        super.onDestroy()
        LogUtils2.i("ReactionTestFragment---", "onDestroy")
        cancelDelayedTask()
        // Passing null removes every pending callback on handler, including the timer and any
        // scheduled target.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        LogUtils2.i("ReactionTestFragment---", "onStop")
        // Only the timeout is removed here; the timer and any scheduled target stay posted.
        cancelDelayedTask()
    }

    override fun getLayoutId(): Int = R.layout.fragment_reaction_test

    override fun initView(view: View?) {
        super.initView(view)
        updateFinishVisibility()
        initOnClick()
        initTimerRunnable()
        getBinding()?.run {
            clTest.hide()
            tvTime.text = "0.000"
        }
        cancelTimerTask()
        // Timeout path: if no tap arrives, whatever tvTime shows is counted as the reaction, the
        // same way a tap counts it, and the target stops taking taps until the next one shows.
        delayedTask = Runnable {
            getBinding()?.ivTarget?.isClickable = false
            fractionTimes = getBinding()?.tvTime?.text.toString().toDouble()
            bestTime = updateBestTimeIfLower(fractionTimes)
            totalTime += fractionTimes
            LogUtils2.d("ReactionTestFragment", "fractionTimes=$fractionTimes")
            updateResult()
        }
    }

    companion object {
        val IS_CAN_FINISH = "is_can_finish"
    }

    class NumberBag {
        private val random = Random
        /**
         * Nine indices to draw from without repeats; once the list is emptied, it is refilled with
         * 0..7.
         */
        private var values = (0..8).toMutableList()

        fun nextNumber(): Int {
            if (values.isEmpty()) {
                // 数字包为空时重新填充数字序列
                values = (0..7).toMutableList()
            }
            // A random position is picked and then removed, so a bag never returns the same number
            // twice before it is refilled.
            val index = random.nextInt(values.size)
            val number = values[index]
            values.removeAt(index)
            return number
        }
    }

}
