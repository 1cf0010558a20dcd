package xxx.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.dalrevex.clearmaster.R

/** Offers a use unlocked by watching a video; it stays open until [dismiss], so a failed video can be asked again. */
class UnlockDialog {
    private var cancelable = true
    private var dialog: AlertDialog? = null

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun show(activity: Activity, onUnlock: () -> Unit) {
        dialog = AlertDialog.Builder(activity).setMessage(R.string.unlock_tip)
            .setPositiveButton(R.string.zssmw_unlock, null)
            .setCancelable(cancelable)
            .show()
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { onUnlock() }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
