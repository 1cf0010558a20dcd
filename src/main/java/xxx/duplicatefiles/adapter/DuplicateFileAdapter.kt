package xxx.duplicatefiles.adapter

import android.app.Dialog
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.R
import xxx.duplicatefiles.utils.FileUtils
import java.io.File

/** The duplicate files found: a row each; tapping one asks whether to delete it. */
class DuplicateFileAdapter(private val paths: MutableList<String>) :
    RecyclerView.Adapter<DuplicateFileAdapter.DuplicateFilesDetailsHolder>() {

    class DuplicateFilesDetailsHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
        /** The delete question shown for this row, while it shows. */
        var dialog: Dialog? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DuplicateFilesDetailsHolder(TextView(parent.context).apply {
        setPadding(32, 24, 32, 24)
    })

    override fun onBindViewHolder(holder: DuplicateFilesDetailsHolder, position: Int) {
        holder.textView.text = File(paths[position]).name
        holder.itemView.setOnClickListener {
            holder.dialog = AlertDialog.Builder(it.context)
                .setMessage(it.context.getString(R.string.duplicate_delete_ask, holder.textView.text))
                .setPositiveButton(R.string.duplicate_delete) { _, _ ->
                    val index = holder.bindingAdapterPosition
                    if (index >= 0 && FileUtils.deleteFileByPath(paths[index])) {
                        paths.removeAt(index)
                        notifyItemRemoved(index)
                    }
                }
                .setNegativeButton(R.string.duplicate_keep, DuplicateFilesDetailsHolderClickListener(holder))
                .show()
        }
    }

    override fun getItemCount() = paths.size
}
