/*
 * Shows the app's mine page. It inflates activity_mine, reveals the top bar with a back button
 * that finishes the activity, and pads a spacer by the status bar height. It then colours the
 * status bar by channel and picks one of many mine fragments by comparing the fixed value 147 with
 * ChannelUtils channel codes, falling back to MyFragment. The chosen fragment is placed in the
 * container through FragmentSwitcher. Every view lookup must come after setContentView, since
 * findViewById reads the inflated view tree.
 */
package xxx.a.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import app.utils.ChannelUtils
import app.utils.FragmentSwitcher
import xxx.a.activity.detail.MyFragment2
import xxx.configurable.fragment.DynamicsMyFragment
import xxx.fragment.DcgjMyFragment
import xxx.fragment.CnwfwnlMineFragment
import xxx.fragment.HbgjxMineFragment
import xxx.fragment.KbqlMineFragment
import xxx.fragment.KbgjxMyFragment
import xxx.fragment.LddsdtMyFragment
import xxx.fragment.MyFragment
import xxx.fragment.SuperTbMyFragment
import xxx.fragment.TtwfjlMineFragment
import xxx.fragment.TxwnlMineFragment
import xxx.fragment.WfKlysMineFragment
import xxx.fragment.WffcwwsMineFragment
import xxx.fragment.WifiMyFragment
import xxx.fragment.XsllbMyFragment
import xxx.fragment.XyxtbbeiMineFragment
import xxx.fragment.XyxtttcMyFragment
import xxx.fragment.XgzcMineFragment
import xxx.fragment.ZcgjMineFragment

class MineActivity : BaseFinishIntentActivity<ViewBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before the findViewById calls below. If top_bar or
        // status_bar_holder is missing from activity_mine, findViewById returns null and the
        // property access that follows throws.
        setContentView(R.layout.activity_mine)
        val topBarLayout = findViewById<RelativeLayout>(R.id.top_bar)
        // This id comes from com.vallaria.ad.R, not the app's R. activity_mine must contain it, or the
        // click-listener call below throws.
        val backBtn = findViewById<ImageView>(com.vallaria.ad.R.id.iv_back)
        topBarLayout.visibility = View.VISIBLE
        backBtn.setOnClickListener { finish() }
        val statusBarHolder = findViewById<Space>(R.id.status_bar_holder)
        // The larger of the measured height and min_status_bar_height wins, so a measured 0 px
        // gives the minimum.
        val statusBarHeight = Math.max(
                BarUtils.getStatusBarHeight(),
                resources.getDimensionPixelSize(R.dimen.min_status_bar_height)
        )
        statusBarHolder.layoutParams.height = statusBarHeight

        // When either channelCode164 or channelCode167 equals 147, the bar uses the cleaned home
        // colour with light mode on. Otherwise both the colour and the light-mode flag come from
        // resources.
        if (ChannelUtils.channelCode164 == 147 || ChannelUtils.channelCode167 == 147) {
            BarUtils.setStatusBarColor(this, resources.getColor(R.color.color_home_statusBar_cleaned))
            BarUtils.setStatusBarLightMode(this, true)
        }else {
            BarUtils.setStatusBarColor(this, resources.getColor(R.color.color_my_statusBar))
            BarUtils.setStatusBarLightMode(this, resources.getBoolean(R.bool.my_page_statusBar_light_mode))
        }



        // pick the mine page variant for this build's channel (147)
        val fragment: Fragment = when (147) {
            // Branches are tested top to bottom and the first constant equal to 147 wins, so if
            // two constants share that value the earlier branch is used. Several pairs of branches
            // build the same fragment type.
            ChannelUtils.channelCode123 -> {
                WifiMyFragment()
            }
            ChannelUtils.channelCode041 -> {
                WifiMyFragment()
            }
            ChannelUtils.channelCode187 -> {
                KbgjxMyFragment()
            }
            ChannelUtils.channelCode097 -> {
                KbqlMineFragment()
            }
            ChannelUtils.channelCode185 -> {
                MyFragment2()
            }
            ChannelUtils.channelCode029 -> {
                MyFragment2()
            }
            // These two branches yield ZcgjMineFragment and use the same two channel codes that
            // the status bar check above singles out.
            ChannelUtils.channelCode164->{
                ZcgjMineFragment()
            }
            ChannelUtils.channelCode167-> {
                ZcgjMineFragment()
            }
            ChannelUtils.channelCode179 -> {
                TxwnlMineFragment()
            }
            ChannelUtils.channelCode171 -> {
                LddsdtMyFragment()
            }
            ChannelUtils.channelCode192 -> {
                LddsdtMyFragment()
            }
            ChannelUtils.channelCode012 -> {
                SuperTbMyFragment()
            }
            ChannelUtils.channelCode131 -> XyxtbbeiMineFragment()
            ChannelUtils.channelCode133 -> XsllbMyFragment()
            ChannelUtils.channelCode135 -> XyxtttcMyFragment()
            ChannelUtils.channelCode136 -> DcgjMyFragment()
            ChannelUtils.channelCode137 -> DynamicsMyFragment()
            ChannelUtils.channelCode141 -> HbgjxMineFragment()
            ChannelUtils.channelCode142 -> CnwfwnlMineFragment()
            ChannelUtils.channelCode143 -> XgzcMineFragment()
            ChannelUtils.channelCode145 -> WfKlysMineFragment()
            ChannelUtils.channelCode146 -> TtwfjlMineFragment()
            ChannelUtils.channelCode149 -> WffcwwsMineFragment()

            else -> {
                // Reached only when no listed ChannelUtils constant equals 147.
                MyFragment()
            }
        }
        // The container id also comes from com.vallaria.ad.R and must exist in activity_mine.
        FragmentSwitcher.getInstance().replace(this, com.vallaria.ad.R.id.fragment_container, fragment)
    }
}
