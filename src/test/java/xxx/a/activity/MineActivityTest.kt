/*
 * Opens MineActivity under Robolectric, either from the mine entry of MindClearActivity or
 * directly, and checks which page fragment it places in fragment_container for the brand a
 * ChannelUtils field selects. Each test sets one channel field to 147 before opening, then
 * inspects the page's views or binding, clicks rows and reads the started intents. The @After hook
 * writes all five channel fields back, clears the stored user info and turns ad fill off, so the
 * brand and account one test sets do not reach the next.
 */
package xxx.a.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.utils.ChannelUtils
import app.utils.UserInfoUtils
import com.anythink.core.api.ATSDK
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import xxx.data.UserInfo
import xxx.fragment.KbgjxMyFragment
import xxx.fragment.KbqlMineFragment
import xxx.fragment.MyFragment
import java.time.Duration

/** The mine screen, opened from the main screen, with the page of the build's brand. */
@RunWith(RobolectricTestRunner::class)
class MineActivityTest {
    @After
    fun restore() {
        ChannelUtils.channelCode097 = 18
        ChannelUtils.channelCode187 = 73
        ChannelUtils.channelCode164 = 36
        ChannelUtils.channelCode012 = 92
        ChannelUtils.channelCode171 = 39
        UserInfoUtils.getInstance().userInfo = null
        ATSDK.fillNext = false
    }

    private fun openFromMain(): MineActivity {
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_mine).performClick()
        // The mine entry only records a start. Its intent is taken from the main screen's queue
        // and built separately, because Robolectric does not launch started activities by itself.
        val intent = shadowOf(main).nextStartedActivity
        val mine = Robolectric.buildActivity(MineActivity::class.java, intent).setup().get()
        // 600 ms of main-looper time lets the work the page posts while starting, including its ad
        // load, finish before the test reads the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return mine
    }

    /** A brand whose main screen has no mine entry: its mine screen opened directly. */
    private fun openMine(): MineActivity {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return mine
    }

    private fun page(mine: MineActivity) = mine.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    @Test
    fun mainScreenOpensMineWithThisBuildsPageAndBackCloses() {
        val mine = openFromMain()
        assertEquals(MyFragment::class.java, page(mine).javaClass)
        mine.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(mine.isFinishing)
    }

    @Test
    fun kbqlPageShowsAMembersExpiryAndRefreshesItOnRefreshDataEvent() {
        ChannelUtils.channelCode097 = 147
        val page = page(openFromMain()) as KbqlMineFragment
        // Set after the page exists, so the expiry text must come from handling RefreshDataEvent
        // rather than from creation. memberType 4 with an expireTime at epoch zero is expected to
        // read as lifetime.
        UserInfoUtils.getInstance().userInfo = UserInfo(id = "u1", memberType = 4, expireTime = java.util.Date(0))
        org.greenrobot.eventbus.EventBus.getDefault().post(xxx.event.RefreshDataEvent())
        assertEquals("您已开通超级会员：终生有效", page.binding!!.tvExpire.text.toString())
        // Opening again with the user info already stored shows the same text, so the page also
        // reads the user info when it is created.
        val again = page(openFromMain()) as KbqlMineFragment
        assertEquals("您已开通超级会员：终生有效", again.binding!!.tvExpire.text.toString())
    }

    @Test
    fun kbgjxPageShowsTheNativeAdOfScene10WhenOneFills() {
        ChannelUtils.channelCode187 = 147
        // Set before the page opens, so the native ad it loads fills and becomes the single child
        // of adContainer.
        ATSDK.fillNext = true
        val page = page(openMine()) as KbgjxMyFragment
        val container = page.binding!!.adContainer
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(1, container.childCount)
    }

    private fun clickOpens(mine: MineActivity, id: Int): android.content.Intent {
        page(mine).requireView().findViewById<View>(id).performClick()
        // Falls back to the application's queue when the activity recorded no start, so rows that
        // start screens from the application context are caught too.
        return shadowOf(mine).nextStartedActivity ?: shadowOf(mine.application).nextStartedActivity
    }

    private fun pageName(intent: android.content.Intent) = intent.data!!.getQueryParameter("pageName")

    @Test
    fun zcgjPageShowsThePhoneAndOpensSettingsOnceForADoubleTap() {
        ChannelUtils.channelCode164 = 147
        val mine = openFromMain()
        val view = page(mine).requireView()
        assertEquals("${android.os.Build.BRAND} ${android.os.Build.MODEL}", view.findViewById<TextView>(R.id.tv_phone_name).text.toString())
        view.findViewById<View>(R.id.img_right_settings).performClick()
        // The second click comes at once, inside the throttle, so exactly one SettingsActivity
        // start is queued and the next read gives null.
        view.findViewById<View>(R.id.img_right_settings).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
        assertEquals(null, shadowOf(mine).nextStartedActivity)
    }

    @Test
    fun superTbAndLddsdtRowsOpenTheirPages() {
        ChannelUtils.channelCode012 = 147
        val superTb = openMine()
        assertEquals(AboutActivity::class.java.name, clickOpens(superTb, R.id.my_cl2).component!!.className)
        assertEquals("virus_clean", pageName(clickOpens(superTb, R.id.my_ll1)))
        // channelCode012 goes back to its reset value before channelCode171 is set. This way only
        // one channel field holds 147 when the next page is chosen.
        ChannelUtils.channelCode012 = 92
        ChannelUtils.channelCode171 = 147
        val lddsdt = openFromMain()
        // tv_launch_count shows 1 here, after openFromMain has built the main screen once in this
        // test.
        assertEquals("1", page(lddsdt).requireView().findViewById<TextView>(R.id.tv_launch_count).text.toString())
        assertEquals("feedback", pageName(clickOpens(lddsdt, R.id.item_feedback)))
        assertEquals("privacy_policy", pageName(clickOpens(lddsdt, R.id.item_privacy_policy)))
    }
}
