/*
 * Robolectric tests for the password notebook. One test opens it through the second tab of
 * MindClearActivity, saves a password in the add dialog, then builds a second activity to check
 * that the saved row is still there and that it can be copied and deleted. The other test hosts
 * PasswordBoxFragment.newInstance(false) in a bare FragmentActivity and checks that a tapped row
 * comes back as the activity result. Storage is seeded and read through YSPUtils directly.
 */
package xxx.fragment

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import app.utils.YSPUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xxx.a.activity.MindClearActivity
import xxx.data.PwdRecordBean

/** The password notebook: saved passwords stay on the device, and can be copied, deleted or picked. */
@RunWith(RobolectricTestRunner::class)
class PasswordBoxFragmentTest {
    @After
    fun restore() {
        // Only the first test changes channelCode161, but it is put back to 228 after either test,
        // so the value never leaks.
        ChannelUtils.channelCode161 = 228
    }

    /**
     * Measures the list and lays it out at 1000 x 2000 px so that it attaches row views;
     * getChildAt(0) and getChildAt(1) below depend on those rows.
     */
    private fun rows(page: View): RecyclerView = page.findViewById<RecyclerView>(R.id.rv_record).apply {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
    }

    @Test
    fun savedPasswordIsKeptCopiedAndDeleted() {
        // Set inside the test, before the activity is built, so that its setup sees 147.
        ChannelUtils.channelCode161 = 147
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        // Child 1 of tab_bar is the second tab, and its fragment is then found under the tag tab1.
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        val page = main.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()
        // The empty image shows while no password has been saved.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_empty).visibility)
        page.findViewById<View>(R.id.tv_add).performClick()
        // The add dialog, which is the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_pwd).setText("abc123")
        dialog.findViewById<View>(R.id.tv_save).performClick()
        // Saving writes the record through YSPUtils, and the empty image then hides.
        assertEquals(listOf("abc123"), YSPUtils.getAll().map { it.password })
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_empty).visibility)

        // A second activity with its own fragment can only show the row if the record was stored
        // outside the first activity.
        val again = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        again.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        val row = rows(again.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()).getChildAt(0)
        assertEquals("abc123", row.findViewById<TextView>(R.id.tv_password).text.toString())
        row.findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = again.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the password text into the first item of the primary clip.
        assertEquals("abc123", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("密码已复制成功", ShadowToast.getTextOfLatestToast())
        row.findViewById<View>(R.id.tv_delete).performClick()
        // Delete removes the stored record, not just the row.
        assertTrue(YSPUtils.getAll().isEmpty())
    }

    @Test
    fun pickerReturnsTheTappedPassword() {
        // Two records saved in order; the row tapped below, at index 1, must hand back the one
        // saved second.
        YSPUtils.save(PwdRecordBean(1, "first", 1L, 1))
        YSPUtils.save(PwdRecordBean(2, "second", 2L, 1))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PasswordBoxFragment.newInstance(false)).commitNow()
        val page = host.supportFragmentManager.fragments[0].requireView()
        // With the false argument, the back icon shows.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_back).visibility)
        rows(page).getChildAt(1).performClick()
        // A row tap sets RESULT_OK with the password under data_pwd and then finishes the host.
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        assertEquals("second", shadowOf(host).resultIntent.getStringExtra("data_pwd"))
        assertTrue(host.isFinishing)
    }
}
