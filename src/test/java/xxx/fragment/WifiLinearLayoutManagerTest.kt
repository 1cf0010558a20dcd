/*
 * Builds both Wi-Fi layout managers on a plain FragmentActivity and checks that neither scrolls
 * vertically or horizontally, so the lists they lay out never scroll on their own.
 */
package xxx.fragment

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WifiLinearLayoutManagerTest {
    @Test
    fun listsScrollSidewaysOnlyIfAtAll() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        for (manager in listOf(WifiLinearLayoutManager(activity), SimplifyWifiLinearLayoutManager(activity))) {
            assertFalse(manager.canScrollVertically())
            assertFalse(manager.canScrollHorizontally())
        }
    }
}
