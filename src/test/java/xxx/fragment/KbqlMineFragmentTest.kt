/*
 * Reaches the mine page in three steps: build the main activity under channel value 147, tap its
 * mine entry, then build MineActivity from the intent that tap started. It then checks the VIP
 * block, the banner, the price list, the pay-way label and the buy flow. The user in UserInfoUtils
 * is set before the page is built. restore() resets both the channel and the user, since both are
 * shared across tests. buy() answers with the toast each attempt produces, or null when none
 * comes.
 */
package xxx.fragment

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.utils.ChannelUtils
import app.utils.UserInfoUtils
import com.dalrevex.clearmaster.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import xxx.a.activity.AliPayActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.MineActivity
import xxx.data.UserInfo
import xxx.event.RefreshDataEvent
import java.time.Duration
import java.util.Date

/** The Kbql mine page's VIP offer, from the price list the app ships, up to sign-in and payment. */
@RunWith(RobolectricTestRunner::class)
class KbqlMineFragmentTest {
    @After
    fun restore() {
        ChannelUtils.channelCode097 = 18
        UserInfoUtils.getInstance().userInfo = null
    }

    /**
     * A signed-in member whose membership ends one day (86,400,000 ms) from now; trial is passed
     * on as hasPurchaseTrial.
     */
    private fun member(trial: Int) = UserInfo(id = "u1", memberType = 1, hasPurchaseTrial = trial,
        expireTime = Date(System.currentTimeMillis() + 86_400_000L))

    private fun openPage(user: UserInfo?): KbqlMineFragment {
        ChannelUtils.channelCode097 = 147
        UserInfoUtils.getInstance().userInfo = user
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_mine).performClick()
        val mine = Robolectric.buildActivity(MineActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Runs the main looper 600 ms ahead before the fragment is read from fragment_container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return mine.supportFragmentManager.findFragmentById(R.id.fragment_container) as KbqlMineFragment
    }

    private fun prices(page: KbqlMineFragment): List<String> {
        val list = page.binding!!.priceList
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_price).text.toString() }
    }

    private fun choose(page: KbqlMineFragment, index: Int) {
        page.binding!!.priceList.getChildAt(index).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signedOutUserSeesTheOfferAndTheBannerThatOpensThePayPage() {
        val page = openPage(null)
        assertEquals(View.VISIBLE, page.binding!!.vipLayout.visibility)
        assertEquals(View.VISIBLE, page.binding!!.adBanner.visibility)
        page.binding!!.adBanner.performClick()
        assertEquals(AliPayActivity::class.java.name, shadowOf(page.requireActivity()).nextStartedActivity.component!!.className)
        // A member with trial 0 gets a page without the banner.
        assertEquals(View.GONE, openPage(member(trial = 0)).binding!!.adBanner.visibility)
    }

    @Test
    fun priceListDropsTheTrialOrItsFollowUpAndTheLifetimePriceAndSelectsTheFirst() {
        val page = openPage(null)
        // Signed out, the list shows these three prices with the first one chosen: its pay-way
        // label shows and no renewal note.
        assertEquals(listOf("¥1", "¥98", "¥9.9"), prices(page))
        assertEquals("支付宝", page.binding!!.tvPayWay.text.toString())
        assertEquals(View.GONE, page.binding!!.tvRechargeInfo.visibility)
        // Choosing another row changes the pay-way label; the third row also shows a renewal note.
        choose(page, 1)
        assertEquals("微信", page.binding!!.tvPayWay.text.toString())
        choose(page, 2)
        assertEquals("支付宝", page.binding!!.tvPayWay.text.toString())
        assertEquals("到期自动续费15元", page.binding!!.tvRechargeInfo.text.toString())
        // A member with trial 1 sees ¥15 in first place instead of ¥1.
        assertEquals(listOf("¥15", "¥98", "¥9.9"), prices(openPage(member(trial = 1))))
    }

    /** Taps buy and, when the confirmation shows, confirms it; answers the toast that follows. */
    private fun buy(page: KbqlMineFragment): String? {
        // Earlier toasts are cleared and the earlier dialog remembered, so only what this tap
        // produces is read.
        ShadowToast.reset()
        val before = ShadowDialog.getLatestDialog()
        page.binding!!.tvPayWay.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog !== before && dialog is AlertDialog) {
            assertEquals("确认使用支付宝支付？", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Polls up to 100 times, idling the main looper and sleeping 20 ms each time, about two
        // seconds of wall time. The first toast seen returns from buy() through the inline
        // lambdas.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun buyingAsksToConfirmThenNeedsTheAgreementSignInAndPayment() {
        val page = openPage(null)
        assertEquals("请阅读并同意协议", buy(page))
        page.binding!!.ivAgreement.performClick()
        // With the agreement ticked but no user, no toast comes and the user stays signed out.
        assertNull(buy(page))
        assertFalse(UserInfoUtils.getInstance().isLogin)
        UserInfoUtils.getInstance().userInfo = member(trial = 0)
        assertEquals("支付失败", buy(page))
        choose(page, 2)
        assertEquals("该价格仅支持支付宝哦~", buy(page))
    }

    @Test
    fun pageWhoseViewIsMadeAgainStillFollowsEvents() {
        val page = openPage(null)
        // Detaching and attaching destroys and remakes the fragment's view; the event posted
        // afterwards must still reach the page and update the new binding.
        page.parentFragmentManager.beginTransaction().detach(page).commitNow()
        page.parentFragmentManager.beginTransaction().attach(page).commitNow()
        // memberType 4 gives the lifetime text even with an expire time of Date(0).
        UserInfoUtils.getInstance().userInfo = UserInfo(id = "u1", memberType = 4, expireTime = Date(0))
        EventBus.getDefault().post(RefreshDataEvent())
        assertEquals("您已开通超级会员：终生有效", page.binding!!.tvExpire.text.toString())
    }
}
