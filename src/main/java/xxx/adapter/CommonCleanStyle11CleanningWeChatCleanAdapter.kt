/*
 * Shows each WechatCleanBean's name and cleaning state as a row, reading from the list given at
 * construction on every bind.
 */
package xxx.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import xxx.data.WechatCleanBean
import xxx.view.CleaningRowHolder

/** The rows of the WeChat cleaning list. */
class CommonCleanStyle11CleanningWeChatCleanAdapter(private val rows: List<WechatCleanBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CleaningRowHolder(parent)

    /**
     * Holders come only from onCreateViewHolder, so this cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as CleaningRowHolder).bind(rows[position].name, rows[position].curState)

    override fun getItemCount() = rows.size
}
