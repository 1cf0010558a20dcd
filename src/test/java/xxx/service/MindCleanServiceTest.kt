/*
 * These Robolectric tests check a freshly created MindCleanService, starting it with Intent
 * actions from Constants over files written under the emulated external storage. Results are read
 * only from the broadcasts the application recorded, filtered by action. run() starts one command
 * and polls until a broadcast of the answer action carries Constants.complete in its "event"
 * extra, so each test's steps happen in call order.
 */
package xxx.service

import android.content.Intent
import android.os.Environment
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xxx.constant.Constants
import java.io.File

/** The clean service's scans and cleans on the device's storage, told as broadcasts. */
@RunWith(RobolectricTestRunner::class)
class MindCleanServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for each test, so each test gets its own service; create()
     * runs only onCreate, and commands come later through run().
     */
    private val service = Robolectric.buildService(MindCleanService::class.java).create()

    /**
     * The path is relative to the external storage root; missing folders are made and an existing
     * file is overwritten.
     */
    private fun file(path: String, content: ByteArray) = File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile!!.mkdirs()
        writeBytes(content)
    }

    /**
     * These are all broadcasts recorded so far, including those from earlier run() calls in the
     * same test.
     */
    private fun broadcasts(action: String) = shadowOf(app).broadcastIntents.filter { it.action == action }

    /** Runs [action] and waits for its "complete" broadcast ([answer]); the broadcasts' events. */
    private fun run(action: String, answer: String = action, extra: Intent.() -> Unit = {}): List<Intent> {
        service.withIntent(Intent(action).apply(extra)).startCommand(0, 1)
        // This allows up to 500 rounds of idling and a 10 ms sleep, about five seconds, which
        // leaves the service's work time to post its broadcasts before the run fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val sent = broadcasts(answer)
            if (sent.any { it.getStringExtra("event") == Constants.complete }) return sent
            Thread.sleep(10)
        }
        throw AssertionError("no answer to $action")
    }

    @Test
    fun largeFilesAreFoundThenCleaned() {
        // The big file is 10 × 1024 × 1024 = 10485760 bytes; the 100-byte file is expected to go
        // unreported and survive.
        val big = file("Movies/big.mp4", ByteArray(10 * 1024 * 1024))
        val small = file("Movies/small.mp4", ByteArray(100))
        val found = run(Constants.largeFileAction).map { it.getStringExtra("event") }
        assertEquals(listOf(big.path, Constants.complete), found)
        // last() takes the newest cleanAction broadcast; its clean_size must equal the big file's
        // 10485760 bytes, with 0 if the extra is missing.
        val cleaned = run(Constants.cleanAction) { putExtra("clean_type", 1) }.last()
        assertEquals(10L * 1024 * 1024, cleaned.getLongExtra("clean_size", 0))
        assertFalse(big.exists())
        assertTrue(small.exists())
    }

    @Test
    fun scanAllReportsEachKindThenStops() {
        val bytes = "same".toByteArray()
        file("Pictures/a.jpg", bytes)
        file("Pictures/b.jpg", bytes)
        val chat = file("tencent/MicroMsg/voice.amr", ByteArray(10))
        // The service must already show a foreground notification after create(), before any
        // command.
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        run(Constants.scanAllAction, Constants.scanFinishAction)
        // Each count leaves one broadcast out, so three photo broadcasts and two redundancy
        // broadcasts are expected in all.
        assertEquals(2, broadcasts(Constants.photoAction).size - 1)
        assertEquals(1, broadcasts(Constants.redundancyAction).size - 1)
        assertEquals(chat.path, broadcasts(Constants.scanWechatAction).first().getStringExtra("event"))
        // The found paths reach only this app.
        assertTrue(listOf(Constants.photoAction, Constants.redundancyAction, Constants.scanWechatAction).flatMap(::broadcasts).all { it.`package` == app.packageName })
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }
}
