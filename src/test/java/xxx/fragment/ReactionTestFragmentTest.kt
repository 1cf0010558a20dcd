/*
 * Robolectric tests play the reaction game in ReactionTestActivity on the paused main looper. pass
 * advances the looper's clock, so target delays and timeouts fire exactly when the test chooses,
 * and touchTarget sends a down/up pair to the target and runs what it posted. The instrumented
 * package makes the fragment's wall-clock reads follow the same clock, so each reaction time shown
 * comes out near the wait the test chose before tapping.
 */
package xxx.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dalrevex.clearmaster.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xxx.a.activity.ReactionTestActivity
import java.time.Duration

/** The reaction game: five coloured targets, a tap too early, a missed target, and the results. */
@RunWith(RobolectricTestRunner::class)
// The page times reactions with System.currentTimeMillis: instrumented, it reads the test's clock.
@Config(instrumentedPackages = ["xxx.fragment"])
class ReactionTestFragmentTest {
    /**
     * Built in an initializer, so each test method gets a fresh activity, because JUnit creates a
     * new test instance per method.
     */
    private val controller = Robolectric.buildActivity(ReactionTestActivity::class.java).setup()
    private val screen = controller.get()

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
    /**
     * idleFor advances fake time by millis and runs every task that falls due in that span.
     */
    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun touchTarget() {
        val target = screen.findViewById<View>(R.id.iv_target)
        // Both events take the current uptime; the up event's eventTime is 50 ms later, which
        // forms one complete tap.
        val now = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Runs what the touch posted without moving the clock.
        pass(0)
    }

    @Test
    fun fiveRoundsGiveTotalAverageFastestAndPercentile() {
        screen.findViewById<View>(R.id.tv_start).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_test).visibility)
        pass(1000)
        // A tap before any target appears counts as too early, and the count stays at 0.
        touchTarget()
        assertEquals("0", text(R.id.tv_count))

        val times = mutableListOf<Double>()
        for (round in 1..5) {
            // Waits for the next target: 1000 ms for the first one, which is added to the earlier
            // 1000 ms, and 2000 ms for later ones; tv_count then shows the round number.
            pass(if (round == 1) 1000 else 2000)
            assertEquals("$round", text(R.id.tv_count))
            if (round == 3) {
                // Round 3 is never tapped, so after 5000 ms the target times out and 5.0 s is
                // recorded for it.
                pass(5000)
            } else {
                // Rounds 1, 2, 4 and 5 are tapped after 100, 200, 400 and 500 ms.
                pass(round * 100L)
                touchTarget()
            }
            // tv_time holds the round's reaction time in seconds.
            times += text(R.id.tv_time).toDouble()
        }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cl_result).visibility)
        val total = times.sum()
        // take(5) cuts the text rather than rounding it: times near 0.1, 0.2, 5.0, 0.4 and 0.5
        // give a total near 6.2 and an average near 1.24.
        assertEquals(total.toString().take(5), text(R.id.tv_total_time))
        assertEquals("平均反应：${(total / 5).toString().take(5)}s", text(R.id.tv_average))
        assertEquals("最快单次反应：${times.minOrNull()}s", text(R.id.tv_fastest))
        // Rounded to tenths, because the touch handling adds a few milliseconds to each time.
        assertEquals(listOf(0.1, 0.2, 5.0, 0.4, 0.5), times.map { Math.round(it * 10) / 10.0 })
        // An average of about 1.24 s beats 75%.
        assertEquals("超越了75%的人", text(R.id.tv_beat_percent))

        // Restart returns to the start screen with the count reset to 0.
        screen.findViewById<View>(R.id.btn_restart).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_start).visibility)
        assertEquals("0", text(R.id.tv_count))
    }

    @Test
    fun aTapAfterATimedOutTargetCountsNothing() {
        screen.findViewById<View>(R.id.tv_start).performClick()
        // No tap for 7.1 s, so the first target times out while the count still shows 1.
        pass(7100)
        assertEquals("1", text(R.id.tv_count))
        // This tap lands after the timeout and must not count as a reaction; the next target still
        // follows on schedule.
        touchTarget()
        pass(2100)
        assertEquals("2", text(R.id.tv_count))
    }

    @Test
    fun closingTheScreenStopsTheTimer() {
        screen.findViewById<View>(R.id.tv_start).performClick()
        pass(2100)
        // Destroys the screen partway through the timed sequence.
        controller.pause().stop().destroy()
        pass(100)
        // A zero next-task time means nothing is left queued on the main looper, so no timer
        // survived the destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }
}
