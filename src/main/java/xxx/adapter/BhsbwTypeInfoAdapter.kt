/*
 * Shows a list of BhsbwTypeInfo rows, each with its name and either its ad-earned use count or a
 * locked label, and passes taps to one listener.
 */
package xxx.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ItemBhsbwTypeBinding
import xxx.data.BhsbwTypeInfo

/** The recognition types, each with its uses earned by ads; a tap goes to the listener. */
class BhsbwTypeInfoAdapter(private val activity: Activity) : RecyclerView.Adapter<BhsbwTypeInfoHolder>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int, data: BhsbwTypeInfo, holder: BhsbwTypeInfoHolder)
    }

    private val data = mutableListOf<BhsbwTypeInfo>()
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Copies the given list, so later changes to that list don't reach the adapter until
     * updateData is called again.
     */
    fun updateData(list: ArrayList<BhsbwTypeInfo>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BhsbwTypeInfoHolder(ItemBhsbwTypeBinding.inflate(activity.layoutInflater, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: BhsbwTypeInfoHolder, position: Int) {
        val item = data[position]
        holder.binding.tvName.text = item.name
        // An adNum above 0 shows the count; 0 or less shows the locked text.
        holder.binding.tvUses.text = if (item.adNum > 0) activity.getString(R.string.bhsbw_uses, item.adNum) else activity.getString(R.string.bhsbw_locked)
        // adapterPosition is read at tap time, so it follows moves; item is the row bound here.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition, item, holder) }
    }
}
