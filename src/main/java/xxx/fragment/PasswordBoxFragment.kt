/*
 * Shows the password records read from YSPUtils in a list, where each change reloads the whole
 * list from storage and resets the empty-state image. Adding goes through the save dialog, then
 * savePassword writes a record and calls refreshRecords. Deleting looks up the item's id, removes
 * it by id, then refreshes in the same way. The isTabPaper argument picks the mode: in tab mode
 * the back button is hidden, and otherwise tapping a row returns its password to the host activity
 * as a result.
 */
package xxx.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentPasswordBoxBinding
import xxx.adapter.PasswordRecordAdapter
import xxx.data.PwdRecordBean
import xxx.dialog.SavePwdDialog
import xxx.feed.fragment.BaseFragment
import xxx.ktext.clickWithDebounce
import app.utils.ToastHelper
import app.utils.YSPUtils

class PasswordBoxFragment : BaseFragment<FragmentPasswordBoxBinding>() {

    companion object {
        private const val ARG_IS_TAB_PAPER = "is_tab_paper"
        const val INTENT_EXTRA_DATA = "data"

        /**
         * Stores the mode flag in the arguments Bundle, which the framework keeps when it
         * recreates the fragment.
         */
        fun newInstance(isTabPaper: Boolean = true): PasswordBoxFragment {
            val fragment = PasswordBoxFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARG_IS_TAB_PAPER, isTabPaper)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Being lazy, this reads isTabPaper only when first used, after the arguments are attached.
     */
    private val mAdapter by lazy { PasswordRecordAdapter(isTabPaper) }
    private val savePwdDialog: SavePwdDialog by lazy {
        SavePwdDialog().apply {
            setOnSaveListener { pwd ->
                savePassword(pwd)
            }
        }
    }

    private val isTabPaper by lazy {
        // Falls back to true only when no arguments were set.
        arguments?.getBoolean(ARG_IS_TAB_PAPER) ?: true
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    /**
     * The passed height is ignored; the status bar is just made transparent.
     */
    override fun applyStatusBar(statusBarHeight: Int) {
        activity?.let { BarUtils.transparentStatusBar(it) }
    }

    override fun onResume() {
        super.onResume()
        // 每次进入页面刷新一次
        refreshRecords()
    }

    override fun getLayoutId(): Int = R.layout.fragment_password_box

    override fun initView(view: View?) {
        initClickListeners()
        binding?.ivBack?.visibility = if(isTabPaper) View.GONE else View.VISIBLE

        binding?.rvRecord?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
            mAdapter.setOnItemActionListener(object : PasswordRecordAdapter.OnItemActionListener {
                override fun onItemClick(position: Int) {
                    // Row taps do something only in picker mode: the password goes back under the
                    // "data_pwd" extra and the activity closes.
                    if (!isTabPaper) {
                        val pwd = mAdapter.getData()?.get(position)?.password
                        val intent = Intent().putExtra("data_pwd", pwd)
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    }
                }

                override fun onDeleteItem(position: Int) {
                    deleteRecord(position)
                }

                override fun onRemoveItem(position: Int) {
                    deleteRecordAt(position)
                }

                override fun onCopy(position: Int, pwdString: String) {
                    ClipboardUtils.copyText(pwdString)
                    ToastHelper.showToast("密码已复制成功")
                }
            })
        }
    }

    private fun initClickListeners() {
        // Both views share one debounced handler, which tells them apart by comparing the clicked
        // view.
        clickWithDebounce(binding?.ivBack, binding?.tvAdd) {
            when (it) {
                binding?.ivBack -> {
                    activity?.finish()
                }

                binding?.tvAdd -> {
                    savePwdDialog.show(requireActivity())
                }
            }
        }
    }

    private fun savePassword(pwd: String) {
        val now = System.currentTimeMillis()
        // The Int id is the hash of the Long timestamp, the high 32 bits XOR the low 32 bits; for
        // now = 1 the id is 1.
        val record = PwdRecordBean(now.hashCode(), pwd, now, 1)
        // 写入 YSPUtils
        YSPUtils.save(record)
        // 刷新列表
        refreshRecords()
    }

    private fun refreshRecords() {
        val newList = YSPUtils.getAll()
        mAdapter.setData(newList)
        // The empty image shows when the adapter's data is null or has no items.
        binding?.ivEmpty?.visibility = if (mAdapter.getData().isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun deleteRecord(position: Int) {
        // Nothing is deleted or refreshed if the data or the record's id is null.
        mAdapter.getData()?.get(position)?.id?.let {
            YSPUtils.deleteById(it)
            refreshRecords()
        }
    }

    private fun deleteRecordAt(position: Int) {
        mAdapter.getData()?.get(position)?.id?.let {
            YSPUtils.deleteById(it)
            refreshRecords()
        }
    }
}
