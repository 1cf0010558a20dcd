/*
 * Checks FileUtils against real files under a "dup" folder in Robolectric's external storage. It
 * covers recursive deletion, including missing paths, and opening a file through a view intent.
 */
package xxx.duplicatefiles

import android.content.Intent
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xxx.duplicatefiles.utils.FileUtils
import java.io.File

/** Deleting and opening files. */
@RunWith(RobolectricTestRunner::class)
class DuplicateFilesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val root = File(Environment.getExternalStorageDirectory(), "dup").apply { mkdirs() }

    @Test
    fun deleteRecursivelyRemovesNestedFoldersAndSaysWhetherTheRootIsGone() {
        File(root, "a/b/c").mkdirs()
        File(root, "a/b/c/x.txt").writeText("x")
        File(root, "a/y.txt").writeText("y")
        // Returns true only when the given folder itself is gone, and this works even when it
        // holds nested, non-empty folders.
        assertTrue(FileUtils.deleteRecursively(File(root, "a").path))
        assertFalse(File(root, "a").exists())
        // A path that does not exist gives false from both deleteRecursively and deleteFile.
        assertFalse(FileUtils.deleteRecursively(File(root, "missing").path))
        assertFalse(FileUtils.deleteFile(File(root, "missing")))
    }

    @Test
    fun openFileShowsTheFileThroughTheProviderAndSkipsAnEmptyPath() {
        val photo = File(root, "p.jpg").apply { writeText("p") }
        // An empty path starts no activity at all.
        FileUtils.openFile(app, "")
        assertNull(shadowOf(app).nextStartedActivity)
        FileUtils.openFile(app, photo.path)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The type comes from the .jpg extension. The data is a content URI whose authority is the
        // app's file provider, not a plain file path.
        assertEquals("image/*", intent.type)
        assertEquals("com.dalrevex.clearmaster.fileprovider", intent.data!!.authority)
    }
}
