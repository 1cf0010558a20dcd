/*
 * Reads the dynamic shortcuts already published when the test starts, which come from application
 * start-up alone, and follows clean_1 as a launcher would: resolve its intent, run the resolved
 * activity, and check what that activity starts next.
 */
package app.utils

import android.content.pm.ShortcutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xxx.a.quick.QuickCleanActivity
import xxx.router.DeepLinkActivity

@RunWith(RobolectricTestRunner::class)
class ShortcutSetupTest {
    @Test
    fun startUpPublishesTheCleaningShortcutsWhichOpenTheRouter() {
        val app = RuntimeEnvironment.getApplication()
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(listOf("clean_1", "clean_2", "clean_3"), shortcuts.map { it.id }.sorted())
        val intent = shortcuts.first { it.id == "clean_1" }.intent!!
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(DeepLinkActivity::class.java.name, target)
        // The resolved class is set on the intent so it names the router explicitly.
        intent.setClassName(app, target)
        val screen = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        // memory_speed runs the clean flow's speed-up.
        val clean = shadowOf(screen).nextStartedActivity
        assertEquals(QuickCleanActivity::class.java.name, clean.component!!.className)
        assertEquals(2, clean.getIntExtra("clean_type", 0))
    }
}
