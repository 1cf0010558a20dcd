package xxx.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.R

/** A cleaning list's row: its name and its state's word. */
internal class CleaningRowHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context).apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    setPadding(32, 24, 32, 24)
}) {
    fun bind(name: String, state: Int) {
        val word = when (state) {
            0 -> R.string.cleaning_state_waiting
            1 -> R.string.cleaning_state_running
            else -> R.string.cleaning_state_done
        }
        (itemView as TextView).text = itemView.context.getString(R.string.cleaning_row, name, itemView.context.getString(word))
    }
}

/** How long a row takes to clean, in ms. */
internal const val CLEANING_ROW_MS = 400L
