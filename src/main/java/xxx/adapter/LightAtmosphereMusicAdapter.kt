/*
 * Shows music beans in a RecyclerView, one row per bean with its title, a background color chosen
 * by its isSelect flag and a divider between rows. setData replaces the backing list and redraws
 * every row, and onBindViewHolder hands each bean and its position to MyHolder.bind. Row clicks go
 * to the single listener set through setListener.
 */
package xxx.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemRecycleLightToolsAtmosphereMusicBinding
import com.yy.common.utils.ColorUtils
import xxx.data.LightToolsAtmosphereMusicBean

class LightAtmosphereMusicAdapter : RecyclerView.Adapter<LightAtmosphereMusicAdapter.MyHolder>() {
    /**
     * Backing list read by binding and getItemCount; getData returns it directly, so changes made
     * through it show only after the adapter is notified.
     */
    private val items: MutableList<LightToolsAtmosphereMusicBean> = arrayListOf()
    /**
     * Null until setListener is called, so earlier clicks do nothing.
     */
    private var listener: ((Int) -> Unit)? = null


    fun getListCopy(): List<LightToolsAtmosphereMusicBean>? {
        return ArrayList(items)
    }

    fun setListener(listener: ((Int) -> Unit)) {
        this.listener = listener
    }

    inner class MyHolder(val binding: ItemRecycleLightToolsAtmosphereMusicBinding) :
        RecyclerView.ViewHolder(binding.root){
        fun bind(bean: LightToolsAtmosphereMusicBean, position: Int) {
            binding.tvTitle.text = bean.musicTitle
            if (bean.isSelect == true){
                binding.layoutItem.getShapeDrawableBuilder()
                    .setSolidColor(ColorUtils.parseColor("#FF95FF92"))
                    .intoBackground()
            }else {
                binding.layoutItem.getShapeDrawableBuilder()
                    .setSolidColor(ColorUtils.parseColor("#FFFFFFFF"))
                    .intoBackground()
            }
            // The divider is hidden on the last item
            if (position == (getListCopy()?.size ?: 0) - 1) {
                binding.viewDivider.visibility = View.GONE
            } else {
                binding.viewDivider.visibility = View.VISIBLE
            }

            itemView.setOnClickListener {
                // Passes the position captured when this row was bound.
                listener?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {

        val binding = ItemRecycleLightToolsAtmosphereMusicBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyHolder(binding)
    }

    fun getData(): MutableList<LightToolsAtmosphereMusicBean> {
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bind(
            items.get(position),
            position
        )
    }

    fun setData(musicBean: List<LightToolsAtmosphereMusicBean>?) {
        items.clear()
        // The !! throws on a null argument after the old items were already cleared.
        items.addAll(musicBean!!)
        notifyDataSetChanged()

    }

}
