/*
 * Holds the inflated price row binding that VipPriceAdapter creates and fills.
 */
package xxx.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemVipPriceBinding

class VipPriceHolder(val binding: ItemVipPriceBinding) : RecyclerView.ViewHolder(binding.root)
