package xxx.adapter

import android.app.Activity
import android.view.View
import app.utils.CleanTypeUtils
import app.utils.LaunchHelper
import app.utils.UrlRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ItemTaskGuideStyle1Binding
import xxx.data.GuideFunctionDetails

/**
 * The task guide's tasks: each one's title and whether it is done, the hand on the one to do next.
 * A tap opens the task's page. Until the first refresh (first load) the done state is not shown.
 */
class TaskGuideStyle1Adapter(private val activity: Activity, list: List<GuideFunctionDetails>) :
    BaseQuickAdapter<GuideFunctionDetails, BaseViewHolder>(R.layout.item_task_guide_style1, list) {
    private var firstLoad = true

    init {
        setOnItemClickListener { _, _, position ->
            val type = getItem(position)?.cleanType ?: return@setOnItemClickListener
            UrlRouter.open(activity, LaunchHelper.URI_PREFIX + CleanTypeUtils.getTypeName(type) + "&notice_type=task_guide")
        }
    }

    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    override fun convert(helper: BaseViewHolder, item: GuideFunctionDetails) {
        val binding = ItemTaskGuideStyle1Binding.bind(helper.itemView)
        binding.tvTitle.text = CleanTypeUtils.getResultTitle(item.cleanType)
        binding.tvState.setText(if (item.hasUsed) R.string.task_guide_done else R.string.task_guide_todo)
        binding.tvState.visibility = if (firstLoad) View.INVISIBLE else View.VISIBLE
        binding.ivHand.visibility = if (item.showHandGuide) View.VISIBLE else View.GONE
    }
}
