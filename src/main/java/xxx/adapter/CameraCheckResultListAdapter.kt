/*
 * Shows a mixed list from one CameraCheckResultBean list: each bean's type picks a title layout or
 * a device layout, and taps on device rows go to one listener.
 */
package xxx.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemCameraCheckResultDeviceBinding
import com.dalrevex.clearmaster.databinding.ItemCameraCheckResultTitleBinding
import xxx.data.CameraCheckResultBean

/** The camera check's result list: group headers (type 1) and device rows, which can be tapped. */
class CameraCheckResultListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data = ArrayList<CameraCheckResultBean>()
    private var onItemClick: ((CameraCheckResultBean, Int) -> Unit)? = null

    fun setData(list: List<CameraCheckResultBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (CameraCheckResultBean, Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = data.size

    /**
     * The bean's type is the view type, so a holder is only rebound to beans of the type it was
     * made for.
     */
    override fun getItemViewType(position: Int) = data[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = if (viewType == 1) {
            ItemCameraCheckResultTitleBinding.inflate(inflater, parent, false).root
        } else {
            ItemCameraCheckResultDeviceBinding.inflate(inflater, parent, false).root
        }
        // The holder keeps no views; onBindViewHolder binds the layout from itemView again on
        // every bind.
        return object : RecyclerView.ViewHolder(root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        if (bean.type == 1) {
            val binding = ItemCameraCheckResultTitleBinding.bind(holder.itemView)
            binding.tvTitle.text = bean.title
            binding.tvRiskLevel.text = bean.riskLevel
            // Title rows return here and get no click listener.
            return
        }
        val binding = ItemCameraCheckResultDeviceBinding.bind(holder.itemView)
        binding.ivIcon.setImageResource(bean.icon)
        // A null or empty brand shows a fixed unknown-brand label; a null mac shows only the
        // prefix.
        binding.tvBrand.text = if (bean.brand.isNullOrEmpty()) "未知品牌" else bean.brand
        binding.tvIp.text = "IP：${bean.ip}"
        binding.tvMac.text = "MAC：${bean.mac.orEmpty()}"
        binding.tvArrow.visibility = if (bean.showArrow) View.VISIBLE else View.GONE
        // bindingAdapterPosition is read at tap time; bean is the one bound here.
        holder.itemView.setOnClickListener { onItemClick?.invoke(bean, holder.bindingAdapterPosition) }
    }
}
