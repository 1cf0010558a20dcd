package xxx.duplicatefiles

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import xxx.duplicatefiles.adapter.DuplicateFileAdapter
import xxx.duplicatefiles.utils.FileUtils
import java.io.File

/** Deleting and opening files, and the duplicate list's delete question. */
@RunWith(RobolectricTestRunner::class)
class DuplicateFilesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val root = File(Environment.getExternalStorageDirectory(), "dup").apply { mkdirs() }

    @Test
    fun deleteRecursivelyRemovesNestedFoldersAndSaysWhetherTheRootIsGone() {
        File(root, "a/b/c").mkdirs()
        File(root, "a/b/c/x.txt").writeText("x")
        File(root, "a/y.txt").writeText("y")
        assertTrue(FileUtils.deleteRecursively(File(root, "a").path))
        assertFalse(File(root, "a").exists())
        assertFalse(FileUtils.deleteRecursively(File(root, "missing").path))
        assertFalse(FileUtils.deleteFile(File(root, "missing")))
    }

    @Test
    fun openFileShowsTheFileThroughTheProviderAndSkipsAnEmptyPath() {
        val photo = File(root, "p.jpg").apply { writeText("p") }
        FileUtils.openFile(app, "")
        assertNull(shadowOf(app).nextStartedActivity)
        FileUtils.openFile(app, photo.path)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("image/*", intent.type)
        assertEquals("com.dalrevex.clearmaster.fileprovider", intent.data!!.authority)
    }

    @Test
    fun aRowAsksBeforeDeletingAndKeepingDismissesTheQuestion() {
        val first = File(root, "one.txt").apply { writeText("1") }
        val second = File(root, "two.txt").apply { writeText("1") }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = DuplicateFileAdapter(mutableListOf(first.path, second.path))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        fun row(index: Int) = list.findViewHolderForAdapterPosition(index) as DuplicateFileAdapter.DuplicateFilesDetailsHolder
        val holder = row(0)
        holder.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(holder.dialog)
        assertTrue(first.exists())
        row(1).itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(second.exists())
        assertEquals(1, adapter.itemCount)
    }
}
