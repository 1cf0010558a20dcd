/*
 * Closes the dialog stored on a duplicate-files details holder when any dialog button is pressed,
 * then clears that stored reference.
 */
package xxx.duplicatefiles.adapter

import android.content.DialogInterface

class DuplicateFilesDetailsHolderClickListener(
    private val holder: DuplicateFileAdapter.DuplicateFilesDetailsHolder
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        holder.dialog?.dismiss()
        holder.dialog = null
    }
}
