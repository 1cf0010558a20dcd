/*
 * A tool screen whose title is the string resource that start passes under the "title" extra.
 * ToolPageActivity is built here with no title, so only this step sets it, and no page shows
 * beneath.
 */
package xxx.a.activity.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import xxx.a.activity.ToolPageActivity

/** A file manager's screen (photos, videos, ...), under the title its opener names. */
class FileListActivity : ToolPageActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.setText(intent.getIntExtra(EXTRA_TITLE, 0))
    }

    companion object {
        const val EXTRA_TITLE = "title"

        @JvmStatic
        fun start(context: Context?, @StringRes title: Int) {
            // A null context opens nothing.
            context?.startActivity(Intent(context, FileListActivity::class.java).putExtra(EXTRA_TITLE, title))
        }
    }
}
