/*
 * Drives HealthBaseResultActivity under Robolectric. Each test starts the page through its static
 * start call or through a deep link, takes the intent Robolectric recorded, and builds the page
 * from it with setup so it is created, started and resumed. Pages built this way are kept in
 * pages, so that launch and the @After hook can pause, stop and destroy them in order.
 * ATSDK.fillNext is flipped by tests that need the next ad to fill, and restore sets it back to
 * false so ad state does not carry into the next test.
 */
package xxx.a.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.anythink.core.api.ATSDK
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xxx.data.CleanExtraBean
import xxx.router.DeepLinkActivity
import java.time.Duration

/** The health tests' result page: lung age, astigmatism and baby height, its buttons, back path and ads. */
@RunWith(RobolectricTestRunner::class)
class HealthBaseResultActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        // Runs the reverse of setup on every page still held, so no activity stays resumed into
        // the next test.
        pages.forEach { it.pause().stop().destroy() }
        ATSDK.fillNext = false
    }

    /**
     * Advances the main looper's clock by ms so that posted and delayed work, such as ad
     * callbacks, runs. The 100 ms default is used after each open.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private val pages = mutableListOf<org.robolectric.android.controller.ActivityController<HealthBaseResultActivity>>()

    /** Opens the page; the pages of a test before it close, as a result page is left before another opens. */
    private fun launch(intent: Intent): HealthBaseResultActivity {
        pages.forEach { it.pause().stop().destroy() }
        pages.clear()
        return Robolectric.buildActivity(HealthBaseResultActivity::class.java, intent).setup().also { pages += it }.get()
    }

    private fun open(type: Int, value: Float, bean: CleanExtraBean? = CleanExtraBean()): HealthBaseResultActivity {
        // start is given no context, so the intent it fires is read from the application's queue
        // of started activities rather than from an activity's queue.
        HealthBaseResultActivity.start(null, null, bean, type, value)
        return launch(shadowOf(app).nextStartedActivity).also { idle() }
    }

    private fun text(page: HealthBaseResultActivity, id: Int) = page.findViewById<TextView>(id).text.toString()

    @Test
    fun aLinkByTheTestsNameOpensItsResultWithTheLinksNoticeType() {
        // The link carries pageName and notice_type but no value, which is why the result below
        // reads 0cm.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("clearmaster://com.dalrevex.clearmaster/page?pageName=baby_height&notice_type=push"))
        val info = app.packageManager.resolveActivity(link, 0)!!
        assertEquals(DeepLinkActivity::class.java.name, info.activityInfo.name)
        val router = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        // DeepLinkActivity only routes: it finishes at once and leaves the result page as the
        // application's next started activity.
        assertTrue(router.isFinishing)
        val page = launch(shadowOf(app).nextStartedActivity)
        assertEquals("宝宝身高预测", text(page, R.id.title_text))
        assertEquals("0cm", text(page, R.id.tv_result))
        // notice_type from the link ends up as the noticeType of the extra bean that the page's
        // intent holds under extra_data.
        assertEquals("push", page.intent.getParcelableExtra<CleanExtraBean>("extra_data")!!.noticeType)
    }

    @Test
    fun eachTypeShowsItsTitleResultDisclaimerAndColours() {
        val lung = open(1076, 38f)
        assertEquals("肺龄测算", text(lung, R.id.title_text))
        assertEquals("38岁", text(lung, R.id.tv_result))
        assertEquals("您的肺龄", text(lung, R.id.tv_result_title))
        assertTrue(text(lung, R.id.disclaimer_view).startsWith("免责声明:由于本产品并非专业的医疗设备"))
        // Type 1076 is expected to paint background_view with a plain colour, so the cast to
        // ColorDrawable fails if the background becomes any other drawable.
        assertEquals(0xFF38A7FF.toInt(), (lung.findViewById<View>(R.id.background_view).background as ColorDrawable).color)

        // For 1077 the value works as a flag: 1f gives the suspected state in red, and 0f gives
        // the normal state.
        val suspected = open(1077, 1f)
        assertEquals("散光检测", text(suspected, R.id.title_text))
        assertEquals("疑是", text(suspected, R.id.tv_result_title))
        assertEquals(0xFFFF5454.toInt(), suspected.findViewById<TextView>(R.id.tv_result_title).currentTextColor)
        assertEquals("您有散光的症状", text(suspected, R.id.tv_result))
        val normal = open(1077, 0f)
        assertEquals("正常", text(normal, R.id.tv_result_title))
        assertEquals("您没有散光的症状", text(normal, R.id.tv_result))

        val baby = open(1078, 175.4f)
        // 175.4 shows as 175cm, so the fraction is left out of the height.
        assertEquals("175cm", text(baby, R.id.tv_result))
        assertEquals(0xFFFFAE52.toInt(), (baby.findViewById<View>(R.id.background_view).background as ColorDrawable).color)

        // An intent with no type still opens the page, but nothing is added to result_container
        // and the disclaimer stays empty.
        val other = launch(Intent(app, HealthBaseResultActivity::class.java))
        assertEquals(0, other.findViewById<ViewGroup>(R.id.result_container).childCount)
        assertEquals("", text(other, R.id.disclaimer_view))
    }

    @Test
    fun homeAndBackGoOnToTheMainScreenWhileTestAgainOnlyCloses() {
        // primary_button and back_button are checked the same way. Each round opens a fresh page,
        // because the click finishes the page before it.
        for (id in listOf(R.id.primary_button, R.id.back_button)) {
            val page = open(1076, 40f)
            page.findViewById<View>(id).performClick()
            assertTrue(page.isFinishing)
            assertEquals(MindClearActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        }
        val page = open(1076, 40f)
        page.findViewById<View>(R.id.secondary_button).performClick()
        assertTrue(page.isFinishing)
        // secondary_button only finishes the page, so nothing is left in its started queue.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun withoutAnExtraBeanTheBackKeyLeavesAndItsBackAdComesASecondLaterWithoutFailing() {
        // bean = null passes no extra bean at all; the page must still show the value and handle
        // back in this case.
        val page = open(1078, 120f, bean = null)
        assertEquals("120cm", text(page, R.id.tv_result))
        page.onBackPressed()
        assertTrue(page.isFinishing)
        assertEquals(MindClearActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // Runs 1.5 s of delayed work after back so the back ad, which comes about a second later,
        // executes. This part passes as long as nothing throws.
        idle(1500)
    }

    @Test
    fun theBannerShowsOnlyWhenAnAdFills() {
        val empty = open(1076, 30f)
        idle(500)
        // With fillNext false no ad fills, so the banner container stays empty and the failed load
        // does not close the page.
        assertEquals(0, empty.findViewById<ViewGroup>(R.id.banner_container).childCount)
        assertTrue(!empty.isFinishing)

        // Set before open, so the banner load made while the page starts is the one that fills.
        ATSDK.fillNext = true
        val filled = open(1076, 30f)
        idle(500)
        val banner = filled.findViewById<ViewGroup>(R.id.banner_container)
        assertEquals(1, banner.childCount)
        assertEquals(View.VISIBLE, banner.visibility)
    }
}
