/*
 * Shows an emergency-phone screen where each item hands a fixed number to dialPhone, which logs a
 * click event and opens the dialer prefilled with that number. Two tab views switch between two
 * groups of hotline items by swapping their colors and toggling six items between VISIBLE and
 * GONE. Show events, item clicks and tab clicks all report through YReportUtils with the same
 * show_type label, so they can be matched.
 */
package xxx.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.databinding.FragmentTelephoneCwzzsBinding

import xxx.report.YReportUtils

class CwzzsTelephoneFragment : BaseClearFragment<FragmentTelephoneCwzzsBinding>() {
    /**
     * Applies the base padding first, then makes the status bar transparent with light mode off;
     * the bar calls are skipped when the fragment has no activity.
     */
    override fun applyStatusBar(topPadding: Int) {
        super.applyStatusBar(topPadding)
        activity?.let {
            BarUtils.transparentStatusBar(it)
            BarUtils.setStatusBarLightMode(it, false)
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer and places no call; the event is reported before
     * startActivity, so it is logged even if starting the dialer fails.
     */
    fun dialPhone(phoneNumber: String) {
        YReportUtils.report("ia_universal_face_click",mapOf("show_type" to "应急电话","from" to phoneNumber))
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        startActivity(intent)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View?) {
        super.initView(view)
        // A show event is sent each time initView runs.
        YReportUtils.report("ia_universal_face_show",mapOf("show_type" to "应急电话"))
        // Listeners are attached only when binding is non-null; inside them binding is read again
        // with safe calls, so after the binding is cleared a tab click still reports but changes
        // no views.
        binding?.apply {
            // 警察电话：110
            policeItem.setOnClickListener {
                dialPhone("110")
            }
            // 交通报警：122
            trafficPoliceItem.setOnClickListener {
                dialPhone("122")
            }
            // 急救电话：120
            ambulanceItem.setOnClickListener {
                dialPhone("120")
            }
            // 道路救援Tab
            roadRescueTab.setOnClickListener {
                // This tab gets the selected fill and text colors and the other tab the unselected
                // pair; the insurance listener does the exact reverse, so after either click one
                // tab looks selected.
                YReportUtils.report("ia_universal_face_click",mapOf("show_type" to "应急电话","from" to "道路救援"))
                binding?.roadRescueTab?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FFE4F5FF"))?.intoBackground()
                binding?.roadRescueTab?.setTextColor(Color.parseColor("#FF0278FF"))
                binding?.insuranceTab?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FFF7F8FA"))?.intoBackground()
                binding?.insuranceTab?.setTextColor(Color.parseColor("#FF666666"))
                // 显示道路救援电话列表
                binding?.hotline95511Item?.visibility = View.VISIBLE
                // Three items are shown and three hidden; the insurance tab inverts each flag, so
                // the two groups are never visible together.
                binding?.insuranceHotlineItem?.visibility = View.VISIBLE
                binding?.hotline95518Item?.visibility = View.VISIBLE
                binding?.hotline95512Item?.visibility = View.GONE
                binding?.hotline95519Item?.visibility = View.GONE
                binding?.claimsHotlineItem?.visibility = View.GONE
            }
            // 保险公司Tab
            insuranceTab.setOnClickListener {
                YReportUtils.report("ia_universal_face_click",mapOf("show_type" to "应急电话","from" to "保险公司"))
                binding?.roadRescueTab?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FFF7F8FA"))?.intoBackground()
                binding?.roadRescueTab?.setTextColor(Color.parseColor("#FF666666"))
                binding?.insuranceTab?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FFE4F5FF"))?.intoBackground()
                binding?.insuranceTab?.setTextColor(Color.parseColor("#FF0278FF"))
                // 显示保险相关电话列表
                binding?.hotline95511Item?.visibility = View.GONE
                binding?.insuranceHotlineItem?.visibility = View.GONE
                binding?.hotline95518Item?.visibility = View.GONE
                binding?.hotline95512Item?.visibility = View.VISIBLE
                binding?.hotline95519Item?.visibility = View.VISIBLE
                binding?.claimsHotlineItem?.visibility = View.VISIBLE
            }
            // 道路救援拨号
            hotline95511Item.setOnClickListener {
                dialPhone("95511")
            }
            insuranceHotlineItem.setOnClickListener {
                // Dials the same number as claimsHotlineItem, so that number is reachable from
                // both tabs.
                dialPhone("95500")
            }
            hotline95518Item.setOnClickListener {
                dialPhone("95518")
            }
            // 保险公司拨号
            hotline95512Item.setOnClickListener {
                dialPhone("95512")
            }
            hotline95519Item.setOnClickListener {
                dialPhone("95519")
            }
            claimsHotlineItem.setOnClickListener {
                dialPhone("95500")
            }
        }
    }

}
