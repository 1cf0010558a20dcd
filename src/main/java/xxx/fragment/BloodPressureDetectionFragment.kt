/*
 * Shows a camera-based measurement guide that three types share, chosen by cleanType: 63 routes to
 * blood pressure, 64 to blood oxygen and 65 to heart rate. The type comes in through the
 * constructor, is stored in the arguments and is read back in initView. applyStatusBar uses it to
 * color the header and set the title. Tapping the click view asks for camera permission and, once
 * it is granted, opens the matching page through UrlRouter.
 */
package xxx.fragment

import android.Manifest
import android.graphics.Color
import android.view.View
import androidx.core.os.bundleOf
import app.base.InitApp
import app.utils.LaunchHelper
import app.utils.UrlRouter
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.databinding.FragmentBloodPressureDetectionBinding
import com.yy.common.utils.ypermission.PermissionCallback
import com.yy.common.utils.ypermission.PermissionUtils
import org.libpag.PAGFile

/**
 * 血压检测
 */
class BloodPressureDetectionFragment(remoteCleanType: Int? = 0) : BaseClearFragment<FragmentBloodPressureDetectionBinding>() {
    var cleanType = 0

    init {
        cleanType = remoteCleanType ?: 0
        // Kept in the arguments too: Android hands them back to the page it makes again with no
        // type, after a rotation or a restored process.
        arguments = bundleOf("cleanType" to cleanType)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Reading the type from the arguments rather than the field lets a recreated fragment,
        // whose constructor set cleanType to 0, pick up its saved type again.
        cleanType = requireArguments().getInt("cleanType")
        binding?.quickCheckAnim?.run {
            composition = PAGFile.Load(context?.assets, "tttjbb_quick_check_animations.pag")
            setRepeatCount(-1)
            play()
        }
        binding?.guideAnim?.run {
            composition = PAGFile.Load(context?.assets, "tttjbb_head_guided_gesture.pag")
            setRepeatCount(-1)
            play()
        }
        binding?.handAnim?.apply {
            // Loads from the application context's assets, unlike the two animations above, which
            // use the fragment's context.
            composition = PAGFile.Load(InitApp.getAppContext()?.assets, "tran_guide_clean_hand_animations.pag")
            setRepeatCount(-1)
            play()
        }
        binding?.clickView?.setOnClickListener {
            PermissionUtils.request(context, arrayOf(Manifest.permission.CAMERA), object : PermissionCallback() {
                override fun onGranted(permissions: MutableList<String>?) {
                    // Only 63, 64 and 65 route anywhere; any other type, such as the default 0,
                    // does nothing after the permission is granted.
                    when (cleanType) {
                        65 -> {
                            UrlRouter.open(
                                InitApp.getAppContext(),
                                LaunchHelper.URI_PREFIX + "page_heart_rate_detection&need_unlock=true&notice_type=home_list&is_detail=true&home_enter=true"
                            )
                        }
                        64 -> {
                            UrlRouter.open(
                                InitApp.getAppContext(),
                                LaunchHelper.URI_PREFIX + "page_blood_oxygen_test&need_unlock=true&notice_type=home_list&is_detail=true&home_enter=true"
                            )
                        }

                        63 -> {
                            UrlRouter.open(
                                InitApp.getAppContext(),
                                LaunchHelper.URI_PREFIX + "page_blood_pressure_detection&need_unlock=true&notice_type=home_list&is_detail=true&home_enter=true"
                            )
                        }
                    }

                }
            })
        }
    }

    override fun applyStatusBar(from: Int) {
        // Any type other than 64 or 65, including 63 and the default 0, falls to the blue
        // blood-pressure color and title.
        when (cleanType) {
            65 -> {
                binding?.shapeView?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FF7A3CFF"))?.intoBackground()
                binding?.titleText?.setText("心率检测")
            }

            64 -> {
                binding?.shapeView?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FF00B812"))?.intoBackground()
                binding?.titleText?.setText("血氧检测")
            }

            else -> {
                binding?.shapeView?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FF148EFF"))?.intoBackground()
                binding?.titleText?.setText("血压检测")
            }
        }


        // Runs for every type, after the header color and title have been set.
        BarUtils.transparentStatusBar(requireActivity())

    }
}
