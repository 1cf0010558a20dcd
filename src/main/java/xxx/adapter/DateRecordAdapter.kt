/*
 * Shows a list of day records, one row per record, and passes row taps to a listener by position.
 * setRecords replaces the adapter's own list and redraws every row. onBindViewHolder hands each
 * record to MyHolder.bind, which sets the today marker, the selected background and a state badge
 * styled by recordState. The listener from either setter is read at tap time, so it can be swapped
 * after rows are bound.
 */
package xxx.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dylanc.viewbinding.getBinding
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ItemRecycleXyxyhwDayBinding
import com.yy.common.utils.ColorUtils
import com.yy.common.utils.DensityUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import xxx.data.XyxthwRecordListBean

class DateRecordAdapter : RecyclerView.Adapter<DateRecordAdapter.MyHolder>() {
    private var listener: OnItemClickListener? = null
    /**
     * Only setRecords fills this list and getRecords copies out of it, so callers never hold it
     * directly.
     */
    private val records = ArrayList<XyxthwRecordListBean>()
    /**
     * The listener is looked up when the tap happens, so with no listener set a tap does nothing.
     */
    private fun notifyItemClick(adapter: DateRecordAdapter, position: Int, view: View) {
        adapter.getItemClickListener()?.onItemClick(position)
    }
    fun setItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }
    fun getItemClickListener(): OnItemClickListener? {
        return listener
    }

    /**
     * Returns a snapshot that later setRecords calls do not change.
     */
    fun getRecords(): List<XyxthwRecordListBean>? {
        val copy = ArrayList<XyxthwRecordListBean>()
        copy.addAll(records)
        return copy
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recycle_xyxyhw_day, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = records[position]
        holder.bind(item, position)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }
    /**
     * A null argument leaves the adapter empty.
     */
    fun setRecords(records: List<XyxthwRecordListBean>?) {
        this.records.clear()
        records?.let {
            this.records.addAll(it)
        }
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }


    inner class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: XyxthwRecordListBean, position: Int) {
            val binding = itemView.getBinding(ItemRecycleXyxyhwDayBinding::class.java)
            binding?.apply {
                val today = Calendar.getInstance()
                // Both dates are formatted as year/month/day in the default locale, so two times
                // on the same day at different hours compare equal.
                val sf: DateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                // Marker is shown only for the record of the current day
                if (sf.format(item.date) == sf.format(today.time)) {
                    viewToday?.visibility = View.VISIBLE
                } else {
                    viewToday?.visibility = View.GONE
                }
                // A null isSelect counts as unselected; both branches set the fill because a
                // recycled row keeps the previous row's background.
                if (item.isSelect == true) {
                    clContent?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FF7BE7FF"))?.intoBackground()
                } else {
                    clContent?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FFFFFFFF"))?.intoBackground()
                }
                tvWeek?.text = item.week
                tvDay?.text = item.day
                tvState?.text = item.recordState
                // The match on recordState is exact, and each branch sets fill, stroke and text
                // colour together so a recycled badge carries nothing over.
                if(item.recordState=="正常"){
                    tvState?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FF3BC62F"))?.setStrokeSize(0)?.intoBackground()
                    tvState?.setTextColor(ColorUtils.parseColor("#FFFFFFFF"))
                }else if(item.recordState=="无") {
                    tvState?.shapeDrawableBuilder?.setSolidColor(Color.TRANSPARENT)?.setStrokeSize(DensityUtils.dp2px(1f))?.intoBackground()
                    tvState?.setTextColor(ColorUtils.parseColor("#FF999999"))
                } else{
                    // Any other text, including null, gets this solid style.
                    tvState?.shapeDrawableBuilder?.setSolidColor(ColorUtils.parseColor("#FFFF4C4C"))?.setStrokeSize(0)?.intoBackground()
                    tvState?.setTextColor(ColorUtils.parseColor("#FFFFFFFF"))
                }
                // The tap reports the position captured at this bind.
                itemView?.setOnClickListener {
                    notifyItemClick(this@DateRecordAdapter,position, it)
                }
            }
        }

    }
}
