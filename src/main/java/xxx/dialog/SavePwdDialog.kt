/*
 * Each show builds a fresh dialog from the inflated layout and first dismisses any earlier one, so
 * only the latest stays open. The listener set beforehand gets the typed password when Save is
 * tapped.
 */
package xxx.dialog

import android.app.Activity
import android.app.Dialog
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.DialogSavePwdBinding

/** Asks for a password to keep; a filled-in password goes to the save listener and the dialog closes. */
class SavePwdDialog {
    private var onSave: ((String) -> Unit)? = null
    private var dialog: Dialog? = null

    fun setOnSaveListener(listener: (String) -> Unit) {
        onSave = listener
    }

    fun show(activity: Activity) {
        dialog?.dismiss()
        val binding = DialogSavePwdBinding.inflate(activity.layoutInflater)
        val shown = Dialog(activity, R.style.dialog_activity_style)
        shown.setContentView(binding.root)
        binding.tvCancel.setOnClickListener { shown.dismiss() }
        binding.tvSave.setOnClickListener {
            val pwd = binding.etPwd.text.toString()
            // A blank or whitespace-only entry saves nothing and keeps the dialog open; a saved
            // password is passed as typed, without trimming.
            if (pwd.isNotBlank()) {
                onSave?.invoke(pwd)
                shown.dismiss()
            }
        }
        dialog = shown
        shown.show()
    }
}
