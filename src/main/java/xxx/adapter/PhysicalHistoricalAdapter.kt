/*
 * Shows a fixed list of examination records as rows. Each row has a formatted time with the
 * record's period, a value whose text depends on the record type, and a delete button. The adapter
 * only reads the list. A delete tap just passes the record's id to the listener set through
 * setOnDeleteListener, so the caller must remove the record and refresh the adapter itself.
 */
package xxx.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemPhysicalHistoricalBinding
import xxx.data.PhysicalExaminationInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The rows of the measurement history: when, the value with its unit, and a delete button. */
class PhysicalHistoricalAdapter(private val list: List<PhysicalExaminationInfo>) :
    RecyclerView.Adapter<PhysicalHistoricalAdapter.Holder>() {
    interface OnDeleteListener {
        fun onDelete(Id: Long)
    }

    class Holder(val binding: ItemPhysicalHistoricalBinding) : RecyclerView.ViewHolder(binding.root)

    private var onDeleteListener: OnDeleteListener? = null

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemPhysicalHistoricalBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = list[position]
        // The time is taken as epoch milliseconds and shown as year/month/day and 24-hour
        // hour:minute in the device's locale, then a space and the period text.
        holder.binding.tvTime.text = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(info.time)) + " " + info.period
        // Type 63 shows two readings as value/lowValue with mmHg, type 65 shows the value with a
        // per-minute unit, and any other type shows the value as a percent.
        holder.binding.tvValue.text = when (info.type) {
            63 -> "${info.value}/${info.lowValue} mmHg"
            65 -> "${info.value} 次/分"
            else -> "${info.value}%"
        }
        holder.binding.btnDelete.setOnClickListener { onDeleteListener?.onDelete(info.id) }
    }
}
