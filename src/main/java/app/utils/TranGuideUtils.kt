/*
 * Decides whether a guide should be shown, using the guide config, two helper flags and whether
 * any banner item's clean type is still uncleaned, and reports the decision through a listener. It
 * also moves a banner carousel to an item that still needs cleaning. Both public flows read the
 * cleaned state through YSPUtils.isCleaned. Banner positions are one greater than list indices, so
 * position p matches list item p - 1.
 */
package app.utils

import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.LogUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.yy.common.utils.LogUtils2
import com.yy.common.utils.YRunTranGuideCleanUtils
import xxx.constant.ShowWayConstants
import xxx.data.MainBannerBean4Wdwifi

object TranGuideUtils {
    val TAG = "TranGuideUtils"

    @JvmStatic
    fun getGuideConfig() = CleanConfigUtils.getInstance().guideConfig

    @JvmStatic
    fun showTranGuide(
        list: List<MainBannerBean4Wdwifi>?,
        listener: TranGuideListener? = null
    ) {
        // When the config is null neither callback runs; only an error is logged.
        CleanConfigUtils.getInstance().guideConfig?.let { guideConfigBean ->
            var isNeedRunCommonGuide = guideConfigBean.repeatDisplay != null && !YRunTranGuideCleanUtils.helper.isCommonGuideRun
            var isRunTranGuideClean = YRunTranGuideCleanUtils.helper.isRunTranGuideClean
            if (shouldRunClean(list)) {
                val isHalfTransparentGuide = guideConfigBean.isHalfTransparentGuide
                // Only the else branch marks the guide as running. In this branch
                // ShowWayConstants.SHOW_TRAN_GUIDE alone chooses between show and skip.
                if (isNeedRunCommonGuide || isRunTranGuideClean || !isHalfTransparentGuide) {
                    if (ShowWayConstants.SHOW_TRAN_GUIDE) {
                        listener?.onGuideShow()
                    } else {
                        listener?.onGuideSkip()
                    }
                    LogUtils.e(
                        TAG, "Tran guide is not show, reason: switch is" +
                            "$isHalfTransparentGuide,isNeedRunCommonGuide = $isNeedRunCommonGuide"
                            + ", isRunTranGuideClean = $isRunTranGuideClean"
                    )
                } else {
                    // The flag is set before the callback, so any later call sees it as true and
                    // takes the branch above.
                    YRunTranGuideCleanUtils.helper.isRunTranGuideClean = true
                    listener?.onGuideShow()
                }
            } else {
                listener?.onGuideSkip()
                LogUtils.e(TAG, "Tran guide is not show, reason: is run clean")
            }
        } ?: LogUtils.e(TAG, "Tran guide is not show, reason: guideConfigBean is null")
    }

    /**
     * 列表为空或存在未清理的项时返回 true
     */
    @JvmStatic
    fun shouldRunClean(list: List<MainBannerBean4Wdwifi>?): Boolean {
        // A null list gives false and an empty list gives true. Otherwise the result is true when
        // any item is uncleaned, so two items with only one cleaned give true.
        var isShowTranGuide = false
        list?.let {
            if (list.isEmpty()) {
                isShowTranGuide = true
            } else {
                isShowTranGuide = list.any { data -> !YSPUtils.isCleaned(data.cleanType) }
            }
        }
        return isShowTranGuide
    }

    /**
     * Each showTranGuide call with a config invokes exactly one of these callbacks.
     */
    interface TranGuideListener {
        fun onGuideShow()
        fun onGuideSkip()
    }

    /**
     * 切换到要做的任务
     */
    @JvmStatic
    fun <T : BannerAdapter<MainBannerBean4Wdwifi, out RecyclerView.ViewHolder>> switchToTodoTask(
        home_banner: Banner<*, *>,
        mainBannerFunctionList: List<MainBannerBean4Wdwifi>
    ): Boolean {
        if (CollectionUtils.isNotEmpty(mainBannerFunctionList)) {
            val todoTask = ArrayList<Int>()
            todoTask.clear()
            LogUtils2.d(TAG, "switch2TodoTask CurrentItem = ${home_banner.currentItem}")
            // With a single item, index 0 is used whatever the current position is. Otherwise
            // position 3 maps to index 2.
            val index = if (mainBannerFunctionList.size == 1) 0 else home_banner.currentItem - 1
            if (!YSPUtils.isCleaned(mainBannerFunctionList[index].cleanType)) {
                // The current position goes first when uncleaned, so the scan below can add it a
                // second time.
                todoTask.add(home_banner.currentItem)
            }
            mainBannerFunctionList.forEachIndexed { i, mainBannerBean ->
                if (!YSPUtils.isCleaned(mainBannerBean.cleanType)) {
                    todoTask.add(i + 1)
                }
            }
            try {
                // If nothing is uncleaned, the banner moves to position 1. If the first entry is
                // 1, the second entry is used when one exists. Otherwise the first entry is used.
                // For example, if the current item is cleaned and indices 1 and 3 are uncleaned,
                // the list is [2, 4] and the banner moves to position 2.
                if (!CollectionUtils.isNotEmpty(todoTask)) {
                    home_banner.setCurrentItem(1, true)
                } else if (todoTask[0] == 1) {
                    if (todoTask.size > 1) {
                        home_banner.setCurrentItem(todoTask[1], true)
                    } else {
                        home_banner.setCurrentItem(1, true)
                    }
                } else {
                    home_banner.setCurrentItem(todoTask[0], true)
                }
            } catch (e: Throwable) {
                // True is returned only when setCurrentItem throws. An empty list and a successful
                // switch both return false.
                return true
            }
            return false
        }
        return false
    }

}
