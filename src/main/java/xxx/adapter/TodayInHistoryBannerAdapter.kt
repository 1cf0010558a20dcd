/*
 * Binds each today-in-history entry to a banner page that shows its year and title. Entries may be
 * null, and a null entry leaves both texts empty instead of failing.
 */
package xxx.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemTodayInHistoryBinding
import com.youth.banner.adapter.BannerAdapter
import xxx.data.ToadyInHistoryContentBean

/** A page for each event of today in history: its year and what happened. */
class TodayInHistoryBannerAdapter(private val context: Context, list: List<ToadyInHistoryContentBean?>) :
    BannerAdapter<ToadyInHistoryContentBean?, TodayInHistoryBannerAdapter.Holder>(list) {
    class Holder(val binding: ItemTodayInHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates with the context given to the constructor, not the parent's.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemTodayInHistoryBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindView(holder: Holder, data: ToadyInHistoryContentBean?, position: Int, size: Int) {
        holder.binding.tvYear.text = data?.year
        holder.binding.tvTitle.text = data?.title
    }
}
