/*
 * Drives the health brand's main screen under Robolectric and checks that its check tile asks for
 * the camera permission and opens the pressure check only after a grant. open sets the brand code,
 * builds MindClearActivity and keeps the view of the fragment tagged tab0. answer plays the part
 * of the system permission page by replying to the request the fragment started. restore writes
 * the code back after each test. Each test taps the tile, answers if asked, and then reads what
 * the application recorded as started.
 */
package xxx.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import xxx.a.activity.MindClearActivity
import xxx.router.DeepLinkActivity

/** The health brand's check page: the camera check opens once the camera may be used. */
@RunWith(RobolectricTestRunner::class)
class BloodPressureDetectionFragmentTest {
    private lateinit var screen: ActivityController<MindClearActivity>
    private lateinit var main: MindClearActivity
    private lateinit var page: View

    @Before
    fun open() {
        // The brand code is read while the activity builds its tabs, so it must be set before
        // buildActivity; the After method puts 229 back so later tests do not see 147.
        ChannelUtils.channelCode159 = 147
        screen = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        main = screen.get()
        // setup runs the activity through resume, so tab0 must already hold a fragment with a
        // view; the !! fails the test if it does not.
        page = main.supportFragmentManager.findFragmentByTag("tab0")!!.requireView()
    }

    @After
    fun restore() {
        ChannelUtils.channelCode159 = 229
    }

    /** Answers the permission request the way Android's permission page does. */
    private fun answer(result: Int) {
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.action)
        val names = arrayOf(Manifest.permission.CAMERA)
        assertEquals(names.toList(), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // The application's queue of started activities also holds the permission request itself,
        // so it is cleared here; the later null check and intent reads then see only what the page
        // starts after this answer.
        shadowOf(main.application).clearNextStartedActivities()
        // Only a grant changes the shadow's permission state, so any later self-check by the page
        // agrees with the result array sent below.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(main.application).grantPermissions(*names)
        // RESULT_OK is sent for both answers; a denial is carried only in the results array, in
        // the same extras the system page returns.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        // Runs the work the page posted to the main thread while it handled the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun checkAsksForTheCameraAndOpensThePressureCheckOnceGranted() {
        assertEquals("血压检测", page.findViewById<TextView>(R.id.title_text).text.toString())
        page.findViewById<View>(R.id.click_view).performClick()
        answer(PackageManager.PERMISSION_DENIED)
        // After a denial nothing may be started.
        assertNull(shadowOf(main.application).nextStartedActivity)
        page.findViewById<View>(R.id.click_view).performClick()
        answer(PackageManager.PERMISSION_GRANTED)
        val intent = shadowOf(main.application).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, intent.component!!.className)
        assertEquals("page_blood_pressure_detection", intent.data!!.getQueryParameter("pageName"))
        assertEquals("true", intent.data!!.getQueryParameter("need_unlock"))
        // The camera is granted now, so a third tap must open the check at once with no new
        // request, which is why answer is not called.
        page.findViewById<View>(R.id.click_view).performClick()
        assertEquals("page_blood_pressure_detection", shadowOf(main.application).nextStartedActivity.data!!.getQueryParameter("pageName"))
    }

    @Test
    fun pageMadeAgainByAndroidStillOpensItsCheck() {
        // recreate rebuilds the activity and its fragments as after a configuration change; the
        // rebuilt tab0 fragment must still request the camera and open the check.
        main = screen.recreate().get()
        main.supportFragmentManager.findFragmentByTag("tab0")!!.requireView().findViewById<View>(R.id.click_view).performClick()
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals("page_blood_pressure_detection", shadowOf(main.application).nextStartedActivity.data!!.getQueryParameter("pageName"))
    }
}
