/*
 * Drives a home page that shows storage usage and a set of banners which open cleaning tools.
 * initView sizes the banners and attaches their clicks. onResume refreshes the storage percentage
 * and sizes each time the page returns, and for the two recommend channels it also shows or hides
 * a recommendation title based on a stored flag. Banner clicks either pass a route string to
 * UrlRouter or start FileListActivity with a string resource.
 */
package xxx.fragment

import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentHomeKdqlBinding
import app.base.InitApp
import app.utils.ChannelUtils
import app.utils.DeviceInfo
import app.utils.LaunchHelper
import app.utils.UrlRouter
import app.utils.YSPUtils
import xxx.a.activity.detail.FileListActivity

class KdqlHomeFragment : BaseClearFragment<FragmentHomeKdqlBinding>() {

    override fun applyStatusBar(from: Int) {
        // The base runs first, and then the bar is set to transparent, with light mode taken from
        // a boolean resource, so it can differ per resource configuration.
        super.applyStatusBar(from)

        activity?.let {
            BarUtils.transparentStatusBar(it)
            BarUtils.setStatusBarLightMode(it, resources.getBoolean(R.bool.home_page_statusBar_light_mode))
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        // All five banners share one 356 by 96 size, set once the views are bound.
        binding?.ivMemoryBanner?.setSize(356, 96)
        binding?.ivVirusBanner?.setSize(356, 96)
        binding?.ivPhotoBanner?.setSize(356, 96)
        binding?.ivApkBanner?.setSize(356, 96)
        binding?.ivVideoBanner?.setSize(356, 96)
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the figures are reread after the user comes back from another
        // screen.
        updateStorageInfo()
        // The recommendation title is updated only for these two channel types; for other channels
        // it keeps whatever the layout gives it.
        if (InitApp.getInstance().channelType == ChannelUtils.RECOMMEND_CHANNEL_1 || InitApp.getInstance().channelType == ChannelUtils.RECOMMEND_CHANNEL_2) {
            updateRecommendTitle()
        }
    }

    /**
     * 更新存储信息
     */
    fun updateStorageInfo() {
        // The method is public and reads DeviceInfo on each call with nothing cached; for example,
        // a used percent of 63 shows as "63%".
        val deviceInfo = DeviceInfo
        val usedPercent = deviceInfo.getUsedPercent()

        // 更新百分比显示
        binding?.tvPercent?.text = "${usedPercent}%"

        // 更新总共空间显示
        binding?.tvTotal?.text = "总共：" + deviceInfo.getTotalStorage()

        // 更新已用空间显示
        binding?.tvUsed?.text = "已用：" + deviceInfo.getUsedStorage()
    }

    private fun updateRecommendTitle() {
        // The flag lives in the "common" store and defaults to true, so with nothing saved the
        // title is shown.
        val adRecommendation = YSPUtils.getBoolean(activity,
            "common",
            "ad_recommendation",
            true)
        // The text is set on every call, even when the title is about to be hidden.
        binding?.tvRecommendTitle?.setText("猜你喜欢")
        if (adRecommendation) {
            binding?.tvRecommendTitle?.visibility = View.VISIBLE
        } else {
            binding?.tvRecommendTitle?.visibility = View.GONE
        }

    }

    private fun bindClickListeners() {
        // 内存提速
        binding?.ivMemoryBanner?.setOnClickListener {
            // The memory and virus routes append a page name and query to URI_PREFIX, while the
            // apk and big-file banners use a full literal URI instead.
            UrlRouter.open(context, LaunchHelper.URI_PREFIX + "memory_speed&need_unlock=true&notice_type=home_banner")
        }

        // 病毒清理
        binding?.ivVirusBanner?.setOnClickListener {
            UrlRouter.open(context, LaunchHelper.URI_PREFIX + "virus_clean&need_unlock=true&notice_type=home_banner")
        }

        // 相册管家
        binding?.ivPhotoBanner?.setOnClickListener {
            // The photo and video banners open the same activity and differ only in the string
            // resource they pass.
            FileListActivity.start(context, R.string.photo_m)
        }

        // 安装包清理
        binding?.ivApkBanner?.setOnClickListener {
            UrlRouter.open(context, "clearmaster://__PKG_NAME__/page?pageName=apk_list")
        }

        // 视频管家
        binding?.ivVideoBanner?.setOnClickListener {
            FileListActivity.start(context, R.string.video_m)
        }

        // 大文件清理
        binding?.ivBigFileBanner?.setOnClickListener {
            // Uses the same literal-URI form as the apk banner, with a different pageName.
            UrlRouter.open(context, "clearmaster://__PKG_NAME__/page?pageName=big_file_clean")
        }
    }

}
