/*
 * Shows a today-in-history screen: it sets back-button visibility from the is_paper argument,
 * wires the retry and back buttons, then fetches data through TodayInHistoryUtils. On success it
 * hides the dialog and the error layout, fills the date and week texts, stores the list and
 * rebuilds the banner from it. On failure it hides the dialog and shows the retry layout. The
 * todayInHistory field is shared by loadData and setupBanner, so the list must be assigned before
 * setupBanner runs.
 */
package xxx.fragment

import android.util.Log
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentTodayInHistoryBinding
import com.youth.banner.Banner
import xxx.adapter.TodayInHistoryBannerAdapter
import xxx.data.ToadyInHistoryContentBean
import xxx.ktext.hide
import xxx.ktext.setOnClickListeners
import xxx.ktext.show
import app.utils.TodayInHistoryUtils
import xxx.widget.LoadingDialog

class TodayInHistoryFragment : BaseClearFragment<FragmentTodayInHistoryBinding>() {
    val loadingDialog by lazy {
        LoadingDialog(activity, R.layout.dialog_common_data_loading_layout)
    }

    var todayInHistory: List<ToadyInHistoryContentBean?> = emptyList()

    companion object {
        const val INTENT_EXTRA_IS_PAPER ="is_paper"
    }

    override fun applyStatusBar(from: Int) {
        activity?.let { BarUtils.transparentStatusBar(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_today_in_history
    }

    override fun initView(view: View?) {
        // getBoolean gives false for a missing key, so the back button shows unless the flag is
        // true; with null arguments the comparison is false and the button is hidden.
        if (arguments?.getBoolean(INTENT_EXTRA_IS_PAPER) == false) {
            binding?.ivBack?.visibility = View.VISIBLE
        } else {
            binding?.ivBack?.visibility = View.GONE
        }
        initOnClick()
        loadData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initOnClick() {
        setOnClickListeners(binding?.btnRetry, binding?.ivBack) {
            when (it) {
                // Retry runs the whole fetch again, so the loading dialog reappears.
                binding?.btnRetry -> loadData()
                binding?.ivBack -> activity?.finish()
            }
        }
    }

    private fun setupBanner() {
        // If context is null, a null adapter is passed to the banner.
        val adapter = context?.let { TodayInHistoryBannerAdapter(it,todayInHistory) }
        (binding?.banner as Banner<ToadyInHistoryContentBean, TodayInHistoryBannerAdapter>).setAdapter(adapter)
            ?.isAutoLoop(false)
            ?.removeIndicator()
            ?.setOnBannerListener { _, _ -> }
    }

    private fun loadData() {
        showLoading()
        TodayInHistoryUtils.fetchTodayInHistory({
            dismissLoadingDialog()
            binding?.loadingLayout?.hide()
            Log.e(TAG, "data: ${it?.toString()}")
            binding?.tvDate?.text = it?.currentDate
            binding?.tvWeek?.text = it?.currentWeek
            // A null list leaves the previous banner content as it was.
            it?.todayInHistory?.let { list ->
                todayInHistory = list
                setupBanner()
            }
        },{
            dismissLoadingDialog()
            Log.e(TAG, "error:${it}")
            binding?.loadingLayout?.show()
        })
    }

    fun showLoading() {
        loadingDialog.show()
    }

    private fun dismissLoadingDialog() {
        loadingDialog.dialog?.dismiss()
    }
}
