/*
 * Shows the given link as the message of an alert dialog and finishes itself when that dialog is
 * closed or cancelled.
 */
package xxx.a.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dalrevex.clearmaster.R

/** The clean dialog the service may show over the device: it names the clean page ([EXTRA_LINK]) it offers. */
class CleanDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the close button and a cancel, by back or by a tap outside, finish the activity, so
        // no empty screen is left behind the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.clean_dialog_title)
            .setMessage(intent.getStringExtra(EXTRA_LINK))
            .setPositiveButton(R.string.clean_dialog_close) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }

    companion object {
        const val EXTRA_LINK = "link"

        @JvmStatic
        fun showCleanDialog(context: Context, link: String) {
            // NEW_TASK lets a context that is not an activity, such as a service, start this
            // screen.
            context.startActivity(Intent(context, CleanDialogActivity::class.java).putExtra(EXTRA_LINK, link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
