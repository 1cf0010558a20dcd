/*
 * Shows the membership prices given to setData, each amount formatted into the vip_price string. A
 * row is marked selected when its item's select is 1. A tap rewrites every item's select so only
 * the tapped row holds 1, redraws the list, and then tells the listener set through
 * setOnPriceSelectListener. getSelectedDetail reads the same flags, so it reflects the last tap or
 * whatever flags the data arrived with.
 */
package xxx.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.utils.FormatUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ItemVipPriceBinding
import xxx.data.MemberPeriodDetail

/** The VIP price list: one price selected at a time (select == 1); a tap selects another. */
class VipPriceAdapter(private val context: Context) : RecyclerView.Adapter<VipPriceHolder>() {
    interface OnPriceSelectListener {
        fun onPriceSelected(position: Int, priceInfo: MemberPeriodDetail, holder: VipPriceHolder)
    }

    private val data = mutableListOf<MemberPeriodDetail>()
    private var listener: OnPriceSelectListener? = null

    fun setOnPriceSelectListener(listener: OnPriceSelectListener) {
        this.listener = listener
    }

    fun setData(list: List<MemberPeriodDetail>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the first item whose select is 1, or null when none is.
     */
    fun getSelectedDetail(): MemberPeriodDetail? = data.firstOrNull { it.select == 1 }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VipPriceHolder(ItemVipPriceBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: VipPriceHolder, position: Int) {
        val item = data[position]
        // A missing amount is formatted as 0.0.
        holder.binding.tvPrice.text = context.getString(R.string.vip_price, FormatUtils.formatDouble(item.amount ?: 0.0))
        holder.binding.root.isSelected = item.select == 1
        holder.binding.root.setOnClickListener {
            // Reads the position at tap time rather than the one captured at bind, because rows
            // can shift after binding.
            val at = holder.bindingAdapterPosition
            data.forEachIndexed { index, detail -> detail.select = if (index == at) 1 else 0 }
            notifyDataSetChanged()
            listener?.onPriceSelected(at, data[at], holder)
        }
    }
}
