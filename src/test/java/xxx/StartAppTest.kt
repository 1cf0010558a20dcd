/*
 * Launches the app as a launcher would, by building the activity named by the manifest's launch
 * intent. It then follows each started activity in turn, idling the main looper five seconds per
 * hop, until the main screen appears. It checks the route taken and that the first tab's fragment
 * is visible, then draws the window into a PNG, using native graphics mode so the drawing produces
 * real pixels.
 */
package xxx

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import xxx.a.activity.MindClearActivity
import xxx.fragment.MindClearFragment
import java.io.File
import java.time.Duration

/**
 * The start, as Android runs it: the application is created, the launcher activity named in the
 * manifest is launched, and each activity it starts is followed until the main screen shows.
 * Writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Test
    fun startReachesMainScreen() {
        val app = RuntimeEnvironment.getApplication() as MindApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = launch(launch)
        val seen = mutableListOf(activity.javaClass.simpleName)
        // Each hop must start something and finish itself, and a screen that opens nothing fails
        // its assertion at once instead of looping forever.
        while (activity !is MindClearActivity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            val next = shadowOf(activity).nextStartedActivity
            assertNotNull("${activity.javaClass.simpleName} opened nothing", next)
            assertTrue(activity.isFinishing)
            activity = launch(next)
            seen += activity.javaClass.simpleName
        }
        assertEquals(listOf("SplashActivityNew", "MindClearActivity"), seen)
        val home = activity.supportFragmentManager.findFragmentByTag("tab0")
        assertTrue(home is MindClearFragment && home.isVisible)
        screenshot(activity, File("target/screens/start.png"))
    }

    private fun launch(intent: Intent): Activity {
        // Uses the intent's component class name, so only explicit intents can be followed, and an
        // implicit one fails here with a null-pointer error.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
