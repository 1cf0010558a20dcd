/*
 * Shows a list of guide tasks taken from the network guide config and, as a large headline, how
 * many of them are still unfinished. initView first writes a fixed headline, then initViewAndData
 * fills guideList from the config, marks the first unfinished item for the hand gesture and
 * creates the adapter over that list. On each resume, refreshRiskItems re-reads the stored cleaned
 * flag for every cleanType, recomputes the hand gesture and the count, and redraws the list. When
 * nothing is left, a BaseTaskGuideActivity host is closed, while any other host shows a fixed
 * "今日任务" headline.
 */
package xxx.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentTaskGuideStyle1LayoutBinding
import com.yy.common.utils.DensityUtils
import com.yy.common.utils.LogUtils2
import xxx.a.activity.BaseTaskGuideActivity
import xxx.a.activity.MindClearActivity
import xxx.adapter.TaskGuideStyle1Adapter
import xxx.data.GuideFunctionDetails
import xxx.ktext.setOnClickListener
import xxx.ktext.hide
import xxx.ktext.show
import app.utils.CleanConfigUtils
import app.utils.YSPUtils

class TaskGuideStyle1Fragment : BaseClearFragment<FragmentTaskGuideStyle1LayoutBinding>() {

    /**
     * Set by initViewAndData on both branches, so it stays null until then and the adapter calls
     * in refreshRiskItems do nothing.
     */
    private var adapter: TaskGuideStyle1Adapter? = null
    /**
     * Refilled in place with clear and addAll rather than reassigned, and passed to the adapter as
     * this same instance.
     */
    var guideList: ArrayList<GuideFunctionDetails> = ArrayList()

    /**
     * 设置状态栏
     */
    private fun applyStatusBarStyle() {
        val activity = activity ?: return
        BarUtils.setStatusBarLightMode(activity, false)
        BarUtils.setStatusBarColor(activity, Color.TRANSPARENT)
    }

    override fun applyStatusBar(tag: Int) {
        applyStatusBarStyle()
    }

    /**
     * Overwrites each item's hasUsed with YSPUtils.isCleaned for its cleanType, so the config's
     * value only counts until the first resume. For example, with three items where only the
     * second is not cleaned, the second gets the hand gesture and the headline reads 1项风险.
     */
    private fun refreshRiskItems() {
        if (CollectionUtils.isNotEmpty(guideList)) {
            // 只有第一个未完成的项显示手势引导
            var handInflated = false
            guideList.forEach {
                val run = YSPUtils.isCleaned(it.cleanType)
                LogUtils2.d("DevTag", "cleanType = ${it.cleanType}, run = $run")
                it.hasUsed = run
                // handInflated turns true at the first unfinished item, so no more than one item
                // shows the hand gesture.
                if (!run && !handInflated) {
                    it.showHandGuide = true
                    handInflated = true
                } else {
                    it.showHandGuide = false
                }
            }
            val unPassedGuideList = guideList.filter {
                !it.hasUsed
            }
            val unPassedGuideCount = unPassedGuideList.size
            // Two spans in one TextView: a small white prefix and a larger yellow count.
            SpanUtils.with(binding?.tvRiskCount)
                .append("检测出")
                .setFontSize(DensityUtils.sp2px(22f))
                .setForegroundColor(resources.getColor(com.jiuyun.hhql.R.color.white))
                .append("${unPassedGuideCount}项风险")
                .setFontSize(DensityUtils.sp2px(40f))
                .setForegroundColor(resources.getColor(R.color.color_FFF949))
                .create()
            adapter?.notifyDataSetChanged()
            adapter?.setFirstLoad(false)
            // This runs only when the list is non-empty, so an empty list neither closes the host
            // nor changes the headline.
            if (unPassedGuideCount == 0) {
                activity?.let {
                    if (it is BaseTaskGuideActivity) {
                        it.finish()
                    } else {
                        SpanUtils.with(binding?.tvRiskCount)
                            .append("今日任务")
                            .setFontSize(DensityUtils.sp2px(40f))
                            .setForegroundColor(resources.getColor(R.color.color_FFF949))
                            .create()
                    }
                }
            }
        }
    }

    private fun initViewAndData() {
        // Only these two host types are handled; any other host leaves the back button as laid
        // out.
        activity?.apply {
            if (this is MindClearActivity) {
                binding?.imgBack?.hide()
            } else if (this is BaseTaskGuideActivity) {
                binding?.imgBack?.show()
                applyStatusBarStyle()
                setOnClickListener(binding?.imgBack) {
                    finish()
                }
            }
        }
        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(requireActivity())
        }
        val networkGuideConfigsBean = CleanConfigUtils.getInstance().getNetworkGuideConfigs()
        if (networkGuideConfigsBean != null) {
            val guideFunctionDetails = networkGuideConfigsBean.guideFunctionDetails
            if (CollectionUtils.isNotEmpty(guideFunctionDetails)) {
                var handInflated = false
                // Here the hand gesture follows the config's own hasUsed flag; refreshRiskItems
                // replaces that flag later.
                guideFunctionDetails.forEach {
                    if (!it.hasUsed) {
                        if (!handInflated) {
                            it.showHandGuide = true
                            handInflated = true
                        } else {
                            it.showHandGuide = false
                        }
                    } else {
                        it.showHandGuide = false
                    }
                }
            }
            guideList.clear()
            guideList.addAll(guideFunctionDetails)
            adapter = TaskGuideStyle1Adapter(requireActivity(), guideList).also {
                it.bindToRecyclerView(binding?.recyclerView)
                binding?.recyclerView?.adapter = it
            }
            // An empty notice text leaves the TextView's existing text in place.
            if (networkGuideConfigsBean.guideNoticeText.isNotEmpty()) {
                binding?.tvNotice?.run {
                    text = networkGuideConfigsBean.guideNoticeText
                }
            }
        } else {
            // With no config, the adapter is still created over guideList as it currently stands.
            adapter = TaskGuideStyle1Adapter(requireActivity(), guideList).also {
                it.bindToRecyclerView(binding?.recyclerView)
                binding?.recyclerView?.adapter = it
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Any exception from the refresh is discarded, so the list and headline keep their
        // previous state.
        runCatching {
            refreshRiskItems()
        }
    }

    override fun initView(view: View) {
        // A fixed count that stays on screen until refreshRiskItems writes the computed one.
        SpanUtils.with(binding?.tvRiskCount)
            .append("检测出")
            .setFontSize(DensityUtils.sp2px(22f))
            .setForegroundColor(resources.getColor(com.jiuyun.hhql.R.color.white))
            .append("4项风险")
            .setFontSize(DensityUtils.sp2px(40f))
            .setForegroundColor(resources.getColor(R.color.color_FFF949))
            .create()
        initViewAndData()
    }

    fun onFragmentIdle() {

    }
}
