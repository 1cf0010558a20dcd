/*
 * Shows a banner page whose title and icon depend on an integer type passed in the fragment
 * arguments. newInstance stores the type, initView reads it back and picks one of two layouts, and
 * each lazy load tints the status bar.
 */
package xxx.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.databinding.FragmentPageBannerBinding
import com.yy.common.utils.LogUtils2

class PageBannerFragment : BaseClearFragment<FragmentPageBannerBinding>() {

    companion object{
        const val INTENT_EXTRA_TYPE = "type"
        fun newInstance(type: Int):PageBannerFragment{
            val fragment = PageBannerFragment()
            val bundle = Bundle()
            // Attaching the bundle before the put still works, because arguments holds this same
            // bundle object.
            fragment.arguments = bundle
            bundle.putInt(INTENT_EXTRA_TYPE, type)
            return fragment
        }
    }
    private var pageType:Int = 1 //1为血压血糖异常预警，其他为手机测血压

    fun setPageType(type:Int){
        pageType = type
    }

    override fun applyStatusBar(showType: Int) {

    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
        LogUtils2.d(TAG, "onFragmentResume")
        // Runs whether or not isFirstLoad is true, so the tint is reapplied on every lazy load.
        BarUtils.setStatusBarColor(requireActivity(), Color.parseColor("#FFC8DEFF"))
    }

    override fun onResume() {
        super.onResume()
    }

    fun getPageType():Int{
        return pageType
    }

    override fun initView(view: View?) {
        // Overwrites any value set through setPageType; a bundle without the key yields 0, which
        // takes the measurement branch.
        pageType = arguments?.getInt(INTENT_EXTRA_TYPE)!!
        if(pageType == 1){
            binding?.titleText?.text = "血压血糖异常预警"
            binding?.iconWarning?.visibility = View.VISIBLE
            binding?.iconMeasure?.visibility = View.GONE
            binding?.bottomView?.visibility = View.GONE
            binding?.extraView?.visibility = View.GONE
        }else {
            binding?.titleText?.text = "手机测血压"
            binding?.iconWarning?.visibility = View.GONE
            binding?.iconMeasure?.visibility = View.VISIBLE
            binding?.bottomView?.visibility = View.GONE
            binding?.extraView?.visibility = View.GONE
        }
    }

}
