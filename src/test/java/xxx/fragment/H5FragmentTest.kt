/*
 * Builds the main activity under channel value 147, taps the second tab-bar entry and checks the
 * fragment tagged "tab1". Its web view must have loaded H5_TAB_URL, its first child must be
 * hidden, and it must have no page to go back to.
 */
package xxx.fragment

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.MindClearActivity
import xxx.widget.CustomWeakWebView

/** The web tab loads its page the first time it shows. */
@RunWith(RobolectricTestRunner::class)
class H5FragmentTest {
    @After
    fun restore() {
        // The channel field outlives the test, so it is set to 152 here whatever the test left in
        // it.
        ChannelUtils.channelCode162 = 152
    }

    @Test
    fun webTabLoadsItsUrlWhenFirstShown() {
        ChannelUtils.channelCode162 = 147
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        val fragment = main.supportFragmentManager.findFragmentByTag("tab1") as H5Fragment
        val web = fragment.requireView().findViewById<CustomWeakWebView>(R.id.custom_web_view)
        assertEquals(MindClearActivity.H5_TAB_URL, shadowOf(web.getChildAt(1) as WebView).lastLoadedUrl)
        assertEquals(View.GONE, web.getChildAt(0).visibility)
        assertFalse(fragment.canGoBack())
    }
}
