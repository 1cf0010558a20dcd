/*
 * Keeps its own list of plate prefix items and shows each title with colours that mark whether it
 * is selected. A tap makes that item the only selected one, redraws the whole list, and only then
 * passes its title to the listener set through setOnTitleSelectedListener. The selection lives in
 * the items' isSelect flags. The items are the same objects setData received, so the caller sees
 * the change as well.
 */
package xxx.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemSelectiveLicensePlateBinding
import xxx.data.SelectiveLicensePlateBean

/** The plate prefixes as a grid; the chosen one is marked, and a tap chooses another and tells the listener. */
class SelectiveLicensePlateAdapter : RecyclerView.Adapter<SelectiveLicensePlateAdapter.Holder>() {
    interface OnTitleSelectedListener {
        fun onTitleSelected(title: String)
    }

    class Holder(val binding: ItemSelectiveLicensePlateBinding) : RecyclerView.ViewHolder(binding.root)

    private val data = mutableListOf<SelectiveLicensePlateBean>()
    private var listener: OnTitleSelectedListener? = null

    /**
     * Copies the entries into the adapter's own list, so later adds or removes on the caller's
     * list do not reach the adapter until setData runs again.
     */
    fun setData(list: List<SelectiveLicensePlateBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnTitleSelectedListener(listener: OnTitleSelectedListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSelectiveLicensePlateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.binding.tvTitle.text = item.title
        holder.binding.tvTitle.setBackgroundColor(Color.parseColor(if (item.isSelect) "#FF1E88E5" else "#FFF0F2F5"))
        holder.binding.tvTitle.setTextColor(if (item.isSelect) Color.WHITE else Color.parseColor("#FF212121"))
        holder.itemView.setOnClickListener {
            // Compares by identity, so the tapped object is the only one flagged, even when other
            // items look equal to it; every other item is cleared.
            data.forEach { it.isSelect = it === item }
            notifyDataSetChanged()
            listener?.onTitleSelected(item.title)
        }
    }
}
