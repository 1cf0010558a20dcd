/*
 * Drives a home screen tab that wires a set of tool tiles either to ItemClickUtils module ids or
 * straight to activities, and shows a network diagnosis card. The card depends on
 * YSPUtils.isCleaned for module 45: refreshDiagnosisState picks one of two styles, then either
 * fills the result rows from NetworkUtils and SignalUtils or blanks them with "--". initView binds
 * the clicks and draws the card once; onResume redraws it and re-reads the ad recommendation flag,
 * so both follow the stored values each time the fragment resumes. Speed and stability values come
 * from RandomUtils rather than a measurement.
 */
package xxx.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentHomeWfyskldsBinding
import app.base.InitApp
import app.utils.ItemClickUtils
import app.utils.RandomUtils
import app.utils.SignalUtils
import app.utils.YSPUtils
import xxx.a.activity.CalendarActivity
import xxx.a.activity.DRinkWaterActivity
import xxx.a.activity.DrinkTurntableActivity
import xxx.a.activity.LbgjxGuideActivity
import xxx.a.activity.ReactionTestActivity
import xxx.a.activity.WiFiListActivity

class WfyskldsHomeFragment : BaseClearFragment<FragmentHomeWfyskldsBinding>() {

    companion object {
        /**
         * Module id shared by the diagnose button's click dispatch and the isCleaned lookup that
         * decides which card state is drawn.
         */
        private const val MODULE_DIAGNOSIS = 45
    }

    /**
     * Sets a transparent status bar with light mode off; returns early when the fragment is not
     * attached, because there is then no activity to style.
     */
    override fun applyStatusBar(from: Int) {
        if (!isAdded) return
        activity?.let {
            BarUtils.setStatusBarColor(it, Color.TRANSPARENT)
            BarUtils.setStatusBarLightMode(it, false)
        }
    }

    /**
     * Runs on every resume after initView's first draw, so the card and the ad view reflect the
     * stored flags as they are at that moment.
     */
    override fun onResume() {
        super.onResume()
        refreshDiagnosisState()
        refreshAdRecommendation()
    }

    override fun initView(view: View?) {
        super.initView(view)
        refreshDiagnosisState()
        bindClickListeners()
    }

    /**
     * Numbered modules go through ItemClickUtils.handleItemClick with their id, and the other
     * tiles start an activity directly; every access uses ?. so a null binding leaves the tiles
     * unbound.
     */
    private fun bindClickListeners() {
        binding?.diagnoseButton?.setOnClickListener {
            onItem45Click(it)
        }

        binding?.item24Layout?.setOnClickListener {
            onItem24Click(it)
        }

        binding?.item41Layout?.setOnClickListener {
            onItem41Click(it)
        }

        binding?.wifiListLayout?.setOnClickListener {
            openActivity(WiFiListActivity::class.java)
        }

        // Both guide tiles open LbgjxGuideActivity and differ only in the LbgjxHomeFragment_item
        // extra, 1 here and 2 for the second tile.
        binding?.lbgjxItem1Layout?.setOnClickListener {
            startActivity(
                Intent(activity, LbgjxGuideActivity::class.java)
                    .putExtra("LbgjxHomeFragment_item", 1),
            )
        }

        binding?.item46Layout?.setOnClickListener {
            onItem46Click(it)
        }

        binding?.item51Layout?.setOnClickListener {
            onItem51Click(it)
        }

        binding?.calendarLayout?.setOnClickListener {
            openActivity(CalendarActivity::class.java)
        }

        binding?.drinkWaterLayout?.setOnClickListener {
            startActivity(Intent(activity, DRinkWaterActivity::class.java))
        }

        binding?.reactionTestLayout?.setOnClickListener {
            startActivity(Intent(activity, ReactionTestActivity::class.java))
        }

        binding?.lbgjxItem2Layout?.setOnClickListener {
            startActivity(
                Intent(activity, LbgjxGuideActivity::class.java)
                    .putExtra("LbgjxHomeFragment_item", 2),
            )
        }

        binding?.drinkTurntableLayout?.setOnClickListener {
            startActivity(Intent(activity, DrinkTurntableActivity::class.java))
        }
    }

    /**
     * Passes MODULE_DIAGNOSIS rather than a literal, so the click and the isCleaned check in
     * refreshDiagnosisState use the same id.
     */
    private fun onItem45Click(view: View) {
        ItemClickUtils.handleItemClick(MODULE_DIAGNOSIS)
    }

    private fun onItem24Click(view: View) {
        ItemClickUtils.handleItemClick(24)
    }

    private fun onItem41Click(view: View) {
        ItemClickUtils.handleItemClick(41)
    }

    private fun onItem46Click(view: View) {
        ItemClickUtils.handleItemClick(46)
    }

    private fun onItem51Click(view: View) {
        ItemClickUtils.handleItemClick(51)
    }

    /**
     * Reads ad_recommendation from the common store with a default of true, so the view stays
     * visible until something stores false; GONE also removes it from the layout.
     */
    private fun refreshAdRecommendation() {
        if (!isAdded) return
        val needRecommend = YSPUtils.getBoolean(context, "common", "ad_recommendation", true)
        binding?.adRecommendationView?.visibility = if (needRecommend) View.VISIBLE else View.GONE
    }

    /**
     * Two passes on the same diagnosed flag: the first restyles the status shape, icons and
     * button, the second fills or blanks the result rows.
     */
    private fun refreshDiagnosisState() {
        if (!isAdded) return
        val diagnosed = YSPUtils.isCleaned(MODULE_DIAGNOSIS)

        if (diagnosed) {
            binding?.statusShape?.shapeDrawableBuilder
                ?.setSolidColor(Color.parseColor("#FF4FA0FF"))
                ?.intoBackground()
            binding?.leftIcon?.setImageResource(R.drawable.ic_appstroe_main_item_2)
            binding?.rightIcon?.setImageResource(R.drawable.ic_appstroe_main_item_5)
            binding?.diagnoseButton?.setTextColor(Color.WHITE)
            // Diagnosed state gives an outlined button with a stroke size of 1 over a transparent
            // fill; the else branch sets a solid fill and no stroke.
            binding?.diagnoseButton?.shapeDrawableBuilder
                ?.setStrokeSize(1)
                ?.setStrokeColor(Color.parseColor("#FFFFFFFF"))
                ?.setSolidColor(Color.TRANSPARENT)
                ?.intoBackground()
            binding?.diagnoseButton?.text = "重新诊断"
            binding?.diagnosisStateText?.text = "已诊断"
        } else {
            binding?.statusShape?.shapeDrawableBuilder
                ?.setSolidColor(Color.parseColor("#FFFF4F4F"))
                ?.intoBackground()
            binding?.leftIcon?.setImageResource(R.drawable.ic_appstroe_main_item_3)
            binding?.rightIcon?.setImageResource(R.drawable.ic_appstroe_main_item_4)
            binding?.diagnoseButton?.setTextColor(Color.parseColor("#FFD73823"))
            binding?.diagnoseButton?.shapeDrawableBuilder
                ?.setSolidColor(Color.parseColor("#FFFFE926"))
                ?.intoBackground()
            binding?.diagnoseButton?.text = "立即诊断"
            binding?.diagnosisStateText?.text = "待诊断"
        }

        // Rows are recomputed from the live network state on every refresh rather than read from
        // stored results, so they can change between resumes while the flag stays set.
        if (diagnosed) {
            binding?.networkNameText?.text = getNetworkName()
            binding?.signalLevelText?.text = getSignalLevelText()
            binding?.connectionStatusText?.text = getConnectionStatus()
            binding?.speedLevelText?.text = getSpeedLevel()
            binding?.stabilityLevelText?.text = getStabilityLevel()
            binding?.adPlaceholder?.visibility = View.GONE
            binding?.diagnosisResultLayout?.visibility = View.VISIBLE
        } else {
            binding?.networkNameText?.text = "--"
            binding?.signalLevelText?.text = "--"
            binding?.connectionStatusText?.text = "--"
            binding?.speedLevelText?.text = "--"
            binding?.stabilityLevelText?.text = "--"
            // The placeholder's text is reset to "--" and the placeholder is shown in place of the
            // hidden result layout.
            binding?.adPlaceholder?.text = "--"
            binding?.adPlaceholder?.visibility = View.VISIBLE
            binding?.diagnosisResultLayout?.visibility = View.GONE
        }
    }

    /**
     * A Wi-Fi connection shows SignalUtils.getWifiSsid, any other connected transport gets the
     * mobile-data label, and no connection gets the no-network label.
     */
    private fun getNetworkName(): String {
        return if (NetworkUtils.isConnected()) {
            if (NetworkUtils.isWifiConnected()) SignalUtils.getWifiSsid() else "数据网络"
        } else {
            "无网络"
        }
    }

    /**
     * Takes Wi-Fi RSSI or the cellular strength and maps it through SignalUtils.getSignalLevel
     * before checking the connection. Levels 4, 3 and 2 get their own labels, and anything else,
     * such as 0, 1 or 5, falls to the weakest label. When disconnected, the no-network label is
     * returned whatever the level.
     */
    private fun getSignalLevelText(): String {
        val level = SignalUtils.getSignalLevel(
            if (NetworkUtils.isWifiConnected()) SignalUtils.getWifiRssi() else SignalUtils.getSignalStrength(InitApp.getAppContext()),
        )
        return if (NetworkUtils.isConnected()) {
            when (level) {
                4 -> "强"
                3 -> "中等"
                2 -> "较弱"
                else -> "非常弱"
            }
        } else {
            "无网络"
        }
    }

    private fun getConnectionStatus(): String {
        return if (NetworkUtils.isConnected()) "正常" else "无网络"
    }

    /**
     * When connected, a randomInt(1, 2) result of 1 gives the first label and any other result the
     * second, so the value can flip between resumes.
     */
    private fun getSpeedLevel(): String {
        if (!NetworkUtils.isConnected()) return "无网络"
        return if (RandomUtils.randomInt(1, 2) == 1) "一般" else "低"
    }

    /**
     * Uses the same random choice as getSpeedLevel with its own pair of labels; when disconnected,
     * the no-network label is returned before any random draw.
     */
    private fun getStabilityLevel(): String {
        if (!NetworkUtils.isConnected()) return "无网络"
        return if (RandomUtils.randomInt(1, 2) == 1) "极好" else "好"
    }
}
