/*
 * Builds a plain alert with the font-size success message and one confirm button.
 */
package xxx.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.dalrevex.clearmaster.R

/** Tells the user that the new font size is set. */
class FontSettingSuccessDialog : DialogFragment() {
    /**
     * With a null listener, the confirm button only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.font_setting_success).setPositiveButton(R.string.confirm, null).create()

    companion object {
        @JvmStatic
        fun newInstance() = FontSettingSuccessDialog()
    }
}
