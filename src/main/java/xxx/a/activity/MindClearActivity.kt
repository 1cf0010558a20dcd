/*
 * Builds the main screen from the brand's page list, with one equal-width button per page in the
 * tab bar and one container where the pages take turns. switchTab is the single path for the
 * buttons and for the ExaminationEvent and JumpTabEvent that EventBus delivers; it makes each page
 * on its first showing, hides the previous one and recolors the buttons. The companion holds the
 * static foreground flag, which onResume and onPause set, and the page lists of each brand. On a
 * fresh start, MainTaskUtils' serial task is posted to run after onCreate.
 */
package xxx.a.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.utils.ChannelUtils
import app.utils.MainTaskUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityMindClearBinding
import com.dalrevex.clearmaster.model.event.JumpTabEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xxx.fragment.AccelerateFragment
import xxx.data.PhysicalExaminationInfo
import xxx.event.ExaminationEvent
import xxx.fragment.AxsdtHomeFragment
import xxx.fragment.AxsdtToolFragment
import xxx.fragment.BarrageFragment
import xxx.fragment.BhsbwHomeFragment
import xxx.fragment.BloodPressureDetectionFragment
import xxx.fragment.CwzzsFineFragment
import xxx.fragment.CwzzsInquireFragment
import xxx.fragment.CwzzsTelephoneFragment
import xxx.fragment.DzjsbFragment
import xxx.fragment.DzjsbHome3Fragment
import xxx.fragment.DzjsbHomeFragment2
import xxx.fragment.DzjsbToolsFragment
import xxx.fragment.DzjsbToolsFragment2
import xxx.fragment.FzpdsFragment
import xxx.fragment.FzpdsMiniFragment
import xxx.fragment.H5Fragment
import xxx.fragment.HbgjHomeFragment
import xxx.fragment.HistoricalRecordFragment
import xxx.fragment.KbgjxHomeFragment
import xxx.fragment.KbgjxMyFragment
import xxx.fragment.KbqldzbHomeFragment
import xxx.fragment.KdqlHomeFragment
import xxx.fragment.KlsdtHomeFragment
import xxx.fragment.LightCheeringLightFragment
import xxx.fragment.LightFlashlightFragment
import xxx.fragment.LightScreenLightFragment
import xxx.fragment.LmjsFragment
import xxx.fragment.LuckySignFragment
import xxx.fragment.ManualInputFragment
import xxx.fragment.MindClearFragment
import xxx.fragment.NetworkFaultHomeFragment
import xxx.fragment.PageBannerHostFragment
import xxx.fragment.PasswordBoxFragment
import xxx.fragment.ShortVideoFragment
import xxx.fragment.SuperTbHomeFragment
import xxx.fragment.SuperTbMyFragment
import xxx.fragment.SwgjHomeNewFragment
import xxx.fragment.TaskGuideStyle1Fragment
import xxx.fragment.TodayInHistoryFragment
import xxx.fragment.ToolsFragment1
import xxx.fragment.WfsxbHomeFragment
import xxx.fragment.WfyskldsHomeFragment
import xxx.fragment.WywfHomeFragmentSimplify
import xxx.fragment.XyxthwRecordFragment
import xxx.fragment.YdqlMineFragment
import xxx.fragment.YysdtHomeFragment
import xxx.fragment.ZssmwHomeFragment
import xxx.manualdata.PhysicalExaminationManager

/** The main screen: the brand's pages as tabs, switched by the tab buttons or a [JumpTabEvent]. */
class MindClearActivity : AppCompatActivity() {
    /** A page of the main screen: its tab title and how to make it. */
    class Tab(val title: Int, val create: () -> Fragment)

    /**
     * Set in onCreate; no member may use it before then.
     */
    private lateinit var binding: ActivityMindClearBinding
    /**
     * Built once per activity, holding only the Tab objects; each page's fragment is made later by
     * switchTab.
     */
    private val tabs = brandTabs()
    /**
     * -1 means no page is shown yet, so the first switchTab(0) is not skipped as a repeat; only
     * switchTab changes it.
     */
    var currentTab = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMindClearBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Button i switches to tab i, so the tab bar's children must stay the buttons in the order
        // of tabs; a zero width with weight 1 gives each button the same share.
        tabs.forEachIndexed { index, tab ->
            val button = Button(this)
            button.setText(tab.title)
            button.setOnClickListener { switchTab(index) }
            binding.tabBar.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // A brand with a single page gets no tab bar.
        binding.tabBar.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
        // Shows the first page before any event can arrive; after a recreation, the page restored
        // under the tag tab0 is shown rather than added again.
        switchTab(0)
        // Registered after the first page is up, so a tab event finds the tabs ready; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        // Runs only on a fresh start, not after a recreation; posting it runs the task after
        // onCreate has returned.
        if (savedInstanceState == null) window.decorView.post { MainTaskUtils.startSerialTask(this) }
    }

    override fun onResume() {
        super.onResume()
        // A static flag shared by every instance; onPause clears it.
        sIsOnResume = true
    }

    override fun onPause() {
        // Cleared before super.onPause, so the flag is already down while the pause runs.
        sIsOnResume = false
        super.onPause()
    }

    override fun onDestroy() {
        // Without this, EventBus would keep the destroyed activity and go on delivering events to
        // it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** A health page asks for another tab, e.g. the measurement. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExamination(event: ExaminationEvent) {
        // switchTab ignores a tab that is out of range or already shown.
        switchTab(event.tab)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJumpTab(event: JumpTabEvent) {
        switchTab(event.tab)
    }

    /** Shows the page of [tab], made on its first showing and kept while others show. */
    fun switchTab(tab: Int) {
        // Ignores any index the brand has no page for, such as tab 2 with two tabs, and the page
        // already shown.
        if (tab !in tabs.indices || tab == currentTab) return
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // While currentTab is -1, the tag tab-1 matches nothing, so nothing is hidden.
        manager.findFragmentByTag(tag(currentTab))?.let { transaction.hide(it) }
        val page = manager.findFragmentByTag(tag(tab))
        // On a first showing, the page is made by its factory and tagged so later switches find
        // it; otherwise the kept page is shown again with its state.
        if (page == null) {
            transaction.add(R.id.fragment_container, tabs[tab].create(), tag(tab))
        } else {
            transaction.show(page)
        }
        // commitNow applies the change before it returns, so the tag lookups of a following switch
        // see this page.
        transaction.commitNow()
        // Set only after the commit, so a commit that throws leaves the old index.
        currentTab = tab
        // Recolors every button: tab_selected for the new tab and tab_normal for the rest.
        for (i in 0 until binding.tabBar.childCount) {
            val color = if (i == tab) R.color.tab_selected else R.color.tab_normal
            (binding.tabBar.getChildAt(i) as Button).setTextColor(ContextCompat.getColor(this, color))
        }
    }

    /**
     * The tag of a page by its index, such as tab1; -1 gives tab-1.
     */
    private fun tag(tab: Int) = "tab$tab"

    companion object {
        /** Whether the main screen is in front. */
        @JvmField
        var sIsOnResume = false

        /** This build has no sequence guide, so none runs. */
        @JvmStatic
        fun runSequenceGuideIfNeed(force: Boolean) = false

        /** Nor an auto guide after a clean. */
        @JvmStatic
        fun runAutoGuideAfterIfNeed(force: Boolean) = false

        /** The web game page that the brands' tools open. */
        const val H5_TAB_URL = "http://h5.example/idiom-frontend_cynr/review4/home.html"

        /**
         * A health brand's pages for one measurement (63 blood pressure, 64 blood oxygen, 65 heart
         * rate): the camera check, the entry by hand, which goes to the history, and the history.
         */
        private fun healthTabs(type: Int) = listOf(Tab(R.string.tab_check) { BloodPressureDetectionFragment(type) },
            Tab(R.string.tab_manual_input) {
                // The manual entry saves a record of this page's type, with the value, the low
                // value and the period that the fragment hands back.
                ManualInputFragment.newInstance(type) { value, low, period ->
                    PhysicalExaminationManager.getInstance().insert(PhysicalExaminationInfo().also {
                        it.type = type
                        it.value = value
                        it.lowValue = low
                        it.period = period
                    })
                }
            },
            Tab(R.string.tab_history) { HistoricalRecordFragment.newInstance(type) })

        /** The pages of this build's brand: home, tools and mine as the brand has them. */
        fun brandTabs(): List<Tab> = when (147) {
            // The subject is the fixed literal 147, so the first branch whose ChannelUtils
            // constant equals it decides the pages; when none does, the else branch gives one
            // MindClearFragment home tab.
            ChannelUtils.channelCode010 -> listOf(Tab(R.string.tab_home) { MindClearFragment() }, Tab(R.string.tab_mine) { YdqlMineFragment() })
            ChannelUtils.channelCode013 -> listOf(Tab(R.string.tab_home) { ZssmwHomeFragment() })
            ChannelUtils.channelCode149 -> listOf(Tab(R.string.tab_home) { MindClearFragment() }, Tab(R.string.tab_accelerate) { AccelerateFragment() })
            ChannelUtils.channelCode052 -> listOf(Tab(R.string.tab_home) { AxsdtHomeFragment() }, Tab(R.string.tab_tools) { AxsdtToolFragment() })
            ChannelUtils.channelCode053 -> listOf(Tab(R.string.tab_home) { BhsbwHomeFragment() })
            ChannelUtils.channelCode055 -> listOf(Tab(R.string.tab_home) { DzjsbFragment() }, Tab(R.string.tab_tools) { DzjsbToolsFragment() })
            ChannelUtils.channelCode056 -> listOf(Tab(R.string.tab_home) { DzjsbHomeFragment2() }, Tab(R.string.tab_tools) { DzjsbToolsFragment2() })
            ChannelUtils.channelCode060 -> listOf(Tab(R.string.tab_home) { DzjsbHome3Fragment() })
            ChannelUtils.channelCode062 -> listOf(Tab(R.string.tab_home) { HbgjHomeFragment() })
            ChannelUtils.channelCode175 -> listOf(Tab(R.string.tab_flashlight) { LightFlashlightFragment.newInstance() },
                Tab(R.string.tab_cheering_light) { LightCheeringLightFragment.newInstance() },
                Tab(R.string.tab_screen_light) { LightScreenLightFragment.newInstance() })
            ChannelUtils.channelCode152 -> listOf(Tab(R.string.tab_home) { FzpdsFragment() }, Tab(R.string.tab_tools) { FzpdsMiniFragment() })
            ChannelUtils.channelCode153 -> listOf(Tab(R.string.tab_home) { CwzzsInquireFragment() }, Tab(R.string.tab_telephone) { CwzzsTelephoneFragment() }, Tab(R.string.tab_fine) { CwzzsFineFragment() })
            // These health brands share healthTabs and differ only in the measurement type.
            ChannelUtils.channelCode159 -> healthTabs(63)
            ChannelUtils.channelCode155 -> healthTabs(65)
            ChannelUtils.channelCode156 -> healthTabs(64)
            ChannelUtils.channelCode161 -> listOf(Tab(R.string.tab_home) { MindClearFragment() }, Tab(R.string.tab_password) { PasswordBoxFragment.newInstance() })
            // The web tab's fragment gets H5_TAB_URL as soon as it is made.
            ChannelUtils.channelCode162 -> listOf(Tab(R.string.tab_home) { MindClearFragment() },
                Tab(R.string.tab_web) { H5Fragment().apply { setUrl(H5_TAB_URL) } })
            ChannelUtils.channelCode166 -> listOf(Tab(R.string.tab_home) { MindClearFragment() }, Tab(R.string.tab_video) { ShortVideoFragment() })
            ChannelUtils.channelCode160 -> listOf(Tab(R.string.tab_home) { MindClearFragment() }, Tab(R.string.tab_tools) { LmjsFragment() })
            ChannelUtils.channelCode170 -> listOf(Tab(R.string.tab_home) { MindClearFragment() }, Tab(R.string.tab_task) { TaskGuideStyle1Fragment() })
            ChannelUtils.channelCode187 -> listOf(Tab(R.string.tab_home) { KbgjxHomeFragment() }, Tab(R.string.tab_mine) { KbgjxMyFragment() })
            // Here the barrage page is made with true, where BarrageActivity passes false, and
            // today in history gets its paper flag set.
            ChannelUtils.channelCode021 -> listOf(
                Tab(R.string.tab_home) { MindClearFragment() },
                Tab(R.string.lucky_sign_title) { LuckySignFragment() },
                Tab(R.string.today_in_history_title) { TodayInHistoryFragment().apply { arguments = bundleOf(TodayInHistoryFragment.INTENT_EXTRA_IS_PAPER to true) } },
                Tab(R.string.barrage_title) { BarrageFragment.newInstance(true) }
            )
            // The history here is of type 63, the same type as the blood pressure health pages.
            ChannelUtils.channelCode022 -> listOf(
                Tab(R.string.tab_home) { MindClearFragment() },
                Tab(R.string.tab_history) { HistoricalRecordFragment.newInstance(63) },
                Tab(R.string.tab_day_record) { XyxthwRecordFragment() }
            )
            ChannelUtils.channelCode012 -> listOf(Tab(R.string.tab_home) { SuperTbHomeFragment() }, Tab(R.string.tab_mine) { SuperTbMyFragment() })
            ChannelUtils.channelCode116 -> listOf(Tab(R.string.tab_home) { SwgjHomeNewFragment() }, Tab(R.string.tab_tools) { ToolsFragment1() })
            ChannelUtils.channelCode138 -> listOf(Tab(R.string.tab_home) { WfsxbHomeFragment() })
            ChannelUtils.channelCode181 -> listOf(Tab(R.string.tab_home) { WfyskldsHomeFragment() })
            ChannelUtils.channelCode140 -> listOf(Tab(R.string.tab_home) { WywfHomeFragmentSimplify() })
            ChannelUtils.channelCode122 -> listOf(Tab(R.string.tab_health) { PageBannerHostFragment() })
            // Both recommend channels share one page list.
            ChannelUtils.RECOMMEND_CHANNEL_1, ChannelUtils.RECOMMEND_CHANNEL_2 -> listOf(Tab(R.string.tab_home) { KdqlHomeFragment() })
            ChannelUtils.channelCode168 -> listOf(Tab(R.string.tab_home) { KbqldzbHomeFragment() })
            ChannelUtils.channelCode169 -> listOf(Tab(R.string.tab_home) { KlsdtHomeFragment() })
            ChannelUtils.channelCode178 -> listOf(Tab(R.string.tab_home) { NetworkFaultHomeFragment.newInstance() })
            ChannelUtils.channelCode192 -> listOf(Tab(R.string.tab_home) { YysdtHomeFragment() })
            else -> listOf(Tab(R.string.tab_home) { MindClearFragment() })
        }
    }
}
