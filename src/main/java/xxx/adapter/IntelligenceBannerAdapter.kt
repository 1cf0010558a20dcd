/*
 * Binds a banner of questions: each page numbers its question, lists its options as buttons,
 * highlights the chosen option and reports taps to a listener.
 */
package xxx.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.databinding.ItemIntelligenceBinding
import com.youth.banner.adapter.BannerAdapter
import xxx.data.IntelligenceBean

/** A page a question: its number, its text and its options; a tapped option is the answer. */
class IntelligenceBannerAdapter(private val activity: Activity, list: List<IntelligenceBean.QuestionsDTO>) :
    BannerAdapter<IntelligenceBean.QuestionsDTO, IntelligenceBannerAdapter.Holder>(list) {
    interface OnItemSelectListener {
        fun onItemSelect(position: Int, select: String)
    }

    class Holder(val binding: ItemIntelligenceBinding) : RecyclerView.ViewHolder(binding.root)

    private var listener: OnItemSelectListener? = null

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.listener = listener
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemIntelligenceBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun onBindView(holder: Holder, data: IntelligenceBean.QuestionsDTO, position: Int, size: Int) {
        // Numbering starts from 1, e.g. position 0 shows "1. " before the question.
        holder.binding.tvQuestion.text = "${position + 1}. ${data.question}"
        // Pages are reused, so the old buttons are removed before the new ones are added.
        holder.binding.llOptions.removeAllViews()
        for (option in data.options) {
            holder.binding.llOptions.addView(Button(activity).apply {
                text = option
                // The option equal to data.select gets the highlight colour, and the others get
                // grey.
                setBackgroundColor(if (option == data.select) Color.parseColor("#FF90CAF9") else Color.parseColor("#FFEEEEEE"))
                // The tap is only reported: the adapter stores no answer, so the highlight moves
                // only after data.select changes and the page is bound again.
                setOnClickListener { listener?.onItemSelect(position, option) }
            })
        }
    }
}
