/*
 * Builds a shuffled deck of titled cards and shows each card with its back image hidden once
 * flipped. Titles come from a stored comma-separated list, or six built-in ones when the stored
 * value is blank. The constructor loads a deck at once, and loadCards replaces it with a freshly
 * read and reshuffled one.
 */
package xxx.adapter

import android.view.View
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dylanc.viewbinding.getBinding
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.LayoutRecycleItemDrawLotsBinding
import app.base.InitApp
import xxx.data.FlipCardBean
import app.utils.YSPUtils

class DrawLotsAdapter :
    BaseQuickAdapter<FlipCardBean, BaseViewHolder>(R.layout.layout_recycle_item_draw_lots) {

    init {
        this.loadCards()
    }

    fun createCards(): MutableList<FlipCardBean> {
        val list =  ArrayList(listOf("喝一杯白酒","喝一杯红酒","喝一杯牛奶","喝一杯果汁","喝一杯啤酒","喝一杯果茶"))
        // A saved comma-separated list replaces the default entries
        val saved = YSPUtils.get(InitApp.getAppContext(), "draw_lots_list","") as String
        if(saved.isNotBlank()){
            // Empty pieces are kept, so "a,,b" yields three cards, one with an empty title.
            val split = saved.split(",")
            list.clear()
            split.forEach{
                list.add(it)
            }
        }
        val cardsList: MutableList<FlipCardBean> = ArrayList()
        // Ids are list positions assigned before shuffling, so they still follow the order the
        // titles were read in.
        for (index in list.indices) {
            cardsList.add(FlipCardBean(index,  list[index]))
        }
        CollectionUtils.shuffle(cardsList)
        return cardsList
    }

    override fun convert(viewHolder: BaseViewHolder, bean: FlipCardBean?) {
        val binding = viewHolder.itemView.getBinding(LayoutRecycleItemDrawLotsBinding::class.java)
        binding?.apply {
            // A null bean leaves the row as it was.
            if (bean != null) {
                if (bean.isFlip) {
                    ivCardBack?.visibility = View.GONE
                } else {
                    ivCardBack?.visibility = View.VISIBLE
                }
                tvString?.text = bean.title
            }
        }
    }

    fun loadCards(){
        setNewData(createCards())
    }
}
