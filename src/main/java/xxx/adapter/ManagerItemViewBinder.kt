/*
 * Provides multitype binders for the storage manager's grid: one for a file-kind card, and a
 * text-line binder that builds a plain TextView in code, reused for headers at size 18 and footers
 * at size 14.
 */
package xxx.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.FileSizeUtils
import com.dalrevex.clearmaster.databinding.ItemManagerBinding
import me.drakeet.multitype.ItemViewBinder
import xxx.data.BottomBean
import xxx.data.HeadBean
import xxx.data.ManagerBean

/** A kind of file in the storage manager's grid: its name, how many and their size. */
class ManagerItemViewBinder : ItemViewBinder<ManagerBean, ManagerItemViewBinder.Holder>() {
    class Holder(val binding: ItemManagerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        Holder(ItemManagerBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: Holder, item: ManagerBean) {
        holder.binding.tvName.text = item.name
        /**
         * Shows the count, then the formatted size, e.g. a count of 12 shows "12个 " before the
         * size.
         */
        holder.binding.tvInfo.text = "${item.count}个 ${FileSizeUtils.formatSize(item.size)}"
    }
}

/** A line of text across the grid. */
open class TextLineViewBinder<T : Any>(private val textSize: Float, private val text: (T) -> String) :
    ItemViewBinder<T, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = TextView(parent.context)
        // The Kotlin setter calls setTextSize(float), so the size is in sp.
        view.textSize = textSize
        // Padding is in raw pixels, not dp.
        view.setPadding(24, 24, 24, 24)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * The cast holds because onCreateViewHolder makes only TextViews; the text comes from the
     * function given to the constructor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) {
        (holder.itemView as TextView).text = text(item)
    }
}

class HeadItemViewBinder : TextLineViewBinder<HeadBean>(18f, { it.title })

class BottomItemViewBinder : TextLineViewBinder<BottomBean>(14f, { it.text })
