/*
 * Keeps one row's ItemBhsbwTypeBinding so BhsbwTypeInfoAdapter can set its views.
 */
package xxx.adapter

import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemBhsbwTypeBinding

class BhsbwTypeInfoHolder(val binding: ItemBhsbwTypeBinding) : RecyclerView.ViewHolder(binding.root)
