/*
 * Tests the countdown on TimerActivity by tapping its views and moving the main looper's clock
 * with idleFor, so each tick runs without real waiting. Each test gets a fresh activity from the
 * @Before step. The text of tv_timer is the only time the tests read. The start button's label
 * switches between "开始" and "暂停" as counting stops and starts.
 */
package xxx.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalrevex.clearmaster.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import xxx.a.activity.TimerActivity
import java.time.Duration

/** The countdown screen: presets, start, pause and resume, reset, and the end. */
@RunWith(RobolectricTestRunner::class)
class TimerFragmentTest {
    /**
     * Kept so a test can drive the lifecycle; screen is the activity it built.
     */
    private lateinit var controller: ActivityController<TimerActivity>
    private lateinit var screen: TimerActivity

    @Before
    fun open() {
        controller = Robolectric.buildActivity(TimerActivity::class.java).setup()
        screen = controller.get()
    }

    private fun tap(id: Int) = screen.findViewById<View>(id).performClick()
    private fun time() = screen.findViewById<TextView>(R.id.tv_timer).text.toString()
    private fun label() = screen.findViewById<TextView>(R.id.tv_timer_start).text.toString()
    /**
     * Moves the paused main looper on by the given time and runs every task due within it, which
     * is how the countdown's ticks fire.
     */
    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun countsDownPausesResumesAndEnds() {
        tap(R.id.ll_timer5)
        assertEquals("00:05:00", time())
        tap(R.id.ll_timer_start)
        assertEquals("暂停", label())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_timer_zero).visibility)
        pass(3000)
        assertEquals("00:04:57", time())
        // A preset tapped while counting leaves the time as it is, still 4:57.
        tap(R.id.ll_timer2)
        assertEquals("00:04:57", time())

        tap(R.id.ll_timer_start)
        assertEquals("开始", label())
        // While paused, 10 s go by without a tick.
        pass(10000)
        assertEquals("00:04:57", time())
        tap(R.id.ll_timer_start)
        assertEquals("暂停", label())
        pass(2000)
        assertEquals("00:04:55", time())

        // 300 s is more than the 4:55 left, so the count stops at zero rather than going below it.
        pass(300000)
        assertEquals("00:00:00", time())
        assertEquals("开始", label())
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.ll_timer_reset).visibility)
        tap(R.id.ll_timer_start)
        // Starting at zero only shows a toast asking for a time; the label stays at start.
        assertEquals("请选择时间哟", ShadowToast.getTextOfLatestToast())
        assertEquals("开始", label())
    }

    @Test
    fun resetRestartsFromTheFullTimeAndClearZeroes() {
        // With no preset tapped, the count starts from one minute, so 20 s later it reads
        // 00:00:40.
        tap(R.id.ll_timer_start)
        pass(20000)
        assertEquals("00:00:40", time())
        // Reset returns to the full minute and keeps counting, as the tick a second later shows.
        tap(R.id.ll_timer_reset)
        assertEquals("00:01:00", time())
        pass(1000)
        assertEquals("00:00:59", time())
        tap(R.id.ll_timer_zero)
        assertEquals("00:00:00", time())
        pass(5000)
        assertEquals("00:00:00", time())
        tap(R.id.ll_timer8)
        assertEquals("00:08:00", time())
    }

    @Test
    fun closingTheScreenWhileCountingEndsTheCountdown() {
        tap(R.id.ll_timer_start)
        controller.pause().stop().destroy()
        pass(61000)
        // After destroy, no task is left on the main looper, so no further tick is pending.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }
}
