/*
 * Shows a list of NetworkFaultItemBean tiles by name and passes each tap, with its position and
 * bean, to one listener.
 */
package xxx.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemNetworkFaultBinding
import xxx.data.NetworkFaultItemBean

/** The network fault home's grid: a tile a fault, which can be tapped. */
class NetworkFaultListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<NetworkFaultItemBean>()
    private var onItemClick: ((Int, NetworkFaultItemBean) -> Unit)? = null

    /**
     * Copies the list, then redraws every tile.
     */
    fun updateItems(list: List<NetworkFaultItemBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (Int, NetworkFaultItemBean) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = items.size

    /**
     * The holder keeps no binding; onBindViewHolder binds itemView again on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(ItemNetworkFaultBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = items[position]
        ItemNetworkFaultBinding.bind(holder.itemView).tvName.text = bean.name
        // The position is read at tap time through bindingAdapterPosition; the bean is the one
        // bound here.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, bean) }
    }
}
