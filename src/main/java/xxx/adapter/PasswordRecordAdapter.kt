/*
 * Shows password records with their save time and routes row taps, copies and deletes to one
 * listener by position; the list may be null, which shows nothing.
 */
package xxx.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemPasswordRecordBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import xxx.data.PwdRecordBean

/**
 * The password notebook's records: each with its save time, a copy and a delete button. On the
 * notebook's tab a delete is onDeleteItem, in the picker it is onRemoveItem.
 */
class PasswordRecordAdapter(private val isTabPaper: Boolean) : RecyclerView.Adapter<PasswordRecordAdapter.Holder>() {
    interface OnItemActionListener {
        fun onItemClick(position: Int)
        fun onDeleteItem(position: Int)
        fun onRemoveItem(position: Int)
        fun onCopy(position: Int, pwdString: String)
    }

    class Holder(val binding: ItemPasswordRecordBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Kept as given, not copied, and getData returns it unchanged.
     */
    private var data: List<PwdRecordBean>? = null
    private var listener: OnItemActionListener? = null
    /**
     * Made once per adapter and used for every row's time, which is read as milliseconds.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    fun setOnItemActionListener(listener: OnItemActionListener) {
        this.listener = listener
    }

    fun setData(list: List<PwdRecordBean>?) {
        data = list
        notifyDataSetChanged()
    }

    fun getData(): List<PwdRecordBean>? = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemPasswordRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A null list counts as empty, so onBindViewHolder isn't called and its !! can't fail on a
     * null list.
     */
    override fun getItemCount() = data?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val record = data!![position]
        holder.binding.tvPassword.text = record.password
        holder.binding.tvTime.text = timeFormat.format(Date(record.time))
        // Each action passes the position bound here, not the one at tap time.
        holder.itemView.setOnClickListener { listener?.onItemClick(position) }
        // The copy action hands over the password text itself along with the position.
        holder.binding.tvCopy.setOnClickListener { listener?.onCopy(position, record.password) }
        holder.binding.tvDelete.setOnClickListener {
            if (isTabPaper) listener?.onDeleteItem(position) else listener?.onRemoveItem(position)
        }
    }
}
