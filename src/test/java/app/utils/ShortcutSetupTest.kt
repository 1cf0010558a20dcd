package app.utils

import android.content.pm.ShortcutManager
import android.widget.TextView
import com.dalrevex.clearmaster.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        intent.setClassName(app, target)
        val screen = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        assertEquals("memory_speed", screen.findViewById<TextView>(R.id.tv_page_name).text.toString())
    }
}
