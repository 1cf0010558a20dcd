/*
 * Shows the loading dialog and advances the main looper in steps to check its timing. The finish
 * listener fires exactly once by about six seconds in, while the dialog stays up and cannot be
 * cancelled. By about fifteen seconds in, the dialog has dismissed itself without firing the
 * finish listener again.
 */
package xxx.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LddsdtAdLoadingDialogTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun theRingFinishesOnceAndTheDialogStaysUntilItClosesItselfAfterFifteenSeconds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var finished = 0
        val dialog = LddsdtAdLoadingDialog().withMessage("亮度引擎正在启动…")
        // Counts finish callbacks, so a repeated call would show up as 2.
        dialog.setNonNullFinishListener { finished++ }
        dialog.show(activity.supportFragmentManager, "ad")
        idle(100)
        assertEquals("亮度引擎正在启动…", dialog.binding!!.tvMessage.text.toString())
        assertFalse(shadowOf(dialog.dialog).isCancelable)
        // Cumulative looper time: 100 ms, then 6100 ms, then 15100 ms.
        idle(6000)
        assertEquals(1, finished)
        assertTrue(dialog.isDialogShowing)
        idle(9000)
        assertFalse(dialog.isDialogShowing)
        assertEquals(1, finished)
    }
}
