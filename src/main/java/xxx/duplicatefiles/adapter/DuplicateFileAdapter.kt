package xxx.duplicatefiles.adapter

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The duplicate files list's adapter; only its row holder is used, by [DuplicateFilesDetailsHolderClickListener]. */
abstract class DuplicateFileAdapter : RecyclerView.Adapter<DuplicateFileAdapter.DuplicateFilesDetailsHolder>() {
    class DuplicateFilesDetailsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** The delete question shown for this row, while it shows. */
        var dialog: Dialog? = null
    }
}
