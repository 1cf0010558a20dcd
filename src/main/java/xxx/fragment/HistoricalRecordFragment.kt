/*
 * Shows the stored health-check records of one check type, lets the user delete a record after
 * confirming, and offers a button that asks for a new check. newInstance puts the type into the
 * arguments, initView reads it back and resolves its display name, and loadRecords fills the list
 * and the adapter. The delete callback changes that same list, then refreshes the adapter and the
 * empty layout itself. onLazyLoad reloads on every later visit but skips the first, because
 * initView has already loaded.
 */
package xxx.fragment

import android.os.Bundle
import android.view.View
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentHistoricalRecordBinding
import com.yy.common.utils.ypermission.ConfirmDialog
import org.greenrobot.eventbus.EventBus
import xxx.adapter.PhysicalHistoricalAdapter
import xxx.data.PhysicalExaminationInfo
import xxx.event.ExaminationEvent
import xxx.feed.fragment.BaseFragment
import xxx.manualdata.PhysicalExaminationManager
import xxx.report.YReportUtils
import app.utils.CleanTypeUtils
import xxx.widget.AutoScrollLayoutManager

class HistoricalRecordFragment : BaseFragment<FragmentHistoricalRecordBinding>() {

    private var cleanType = 0
    var name = ""
    /**
     * This same list object is given to the adapter, so removing an entry in the delete callback
     * changes what the adapter shows once it is notified.
     */
    private var list = mutableListOf<PhysicalExaminationInfo>()
    private var mAdapter: PhysicalHistoricalAdapter? = null
    private val mScrollLayoutManager by lazy {
        AutoScrollLayoutManager(context)
    }

    private fun loadRecords() {
        val records = PhysicalExaminationManager.getInstance().getRecordsByType(cleanType)
        // The list is reversed in place, so records appear in the opposite order to the one
        // getRecordsByType returns.
        records.reverse()
        // 65: heart rate, 63: blood pressure, anything else: blood oxygen
        when (cleanType) {

            65 -> {
                getBinding()?.tvEmptyTitle?.text = "暂无心率记录"
                getBinding()?.tvEmptyTip?.text = "完成心率检测，即可查看记录"
            }

            63 -> {
                getBinding()?.tvEmptyTitle?.text = "暂无血压记录"
                getBinding()?.tvEmptyTip?.text = "完成血压检测，即可查看记录"
            }

            else -> {
                getBinding()?.tvEmptyTitle?.text = "暂无血氧记录"
                getBinding()?.tvEmptyTip?.text = "完成血氧检测，即可查看记录"
            }
        }
        list.clear()
        list.addAll(records)
        // A new adapter is made on each load, so the delete listener below has to be set again
        // each time.
        mAdapter = PhysicalHistoricalAdapter(list)
        getBinding()?.recyclerView?.apply {
            layoutManager = mScrollLayoutManager
            adapter = mAdapter
        }
        mAdapter?.notifyDataSetChanged()

        mAdapter?.setOnDeleteListener(object : PhysicalHistoricalAdapter.OnDeleteListener {
            override fun onDelete(recordId: Long) {
                val dialog = ConfirmDialog()
                dialog.setCancelable(false)
                activity?.let { it1 -> dialog.show(it1) }
                dialog.setCallback(object : ConfirmDialog.Callback {
                    override fun onConfirm() {
                        // Only the id is set on this object; the other fields keep their defaults.
                        PhysicalExaminationManager.getInstance().delete(PhysicalExaminationInfo().apply {
                            id = recordId
                        })
                        // Only the first entry with a matching id is removed; if no entry matches,
                        // the stored record is still deleted and the list stays the same.
                        val it = list.iterator()
                        while (it.hasNext()) {
                            if (it.next().id == recordId) {
                                it.remove()
                                break
                            }
                        }
                        mAdapter?.notifyDataSetChanged()
                        // The empty state is checked again here, because the check at the end of
                        // loadRecords only runs when the records load.
                        if (list.size == 0) {
                            getBinding()?.layoutEmpty?.visibility = View.VISIBLE
                        } else {
                            getBinding()?.layoutEmpty?.visibility = View.GONE
                        }
                        YReportUtils.report(
                            "ia_func_health_history_click",
                            mapOf(
                                "notice_type" to name,
                                "from" to name,
                                "click_button" to "删除按钮"
                            )
                        )
                    }

                    // The dialog cannot be cancelled from outside, so its buttons are the only way
                    // to close it.
                    override fun onCancel() {
                        dialog.dismiss()
                    }
                })
            }
        })
        if (list.size == 0) {
            getBinding()?.layoutEmpty?.visibility = View.VISIBLE
        } else {
            getBinding()?.layoutEmpty?.visibility = View.GONE
        }
        getBinding()?.btnDetect?.setOnClickListener {
            onDetectClick(it)
        }
    }

    override fun applyStatusBar(from: Int) {
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
        // On a later visit, such as after a new check, the records are read again so the list is
        // up to date.
        if (!isFirstLoad) loadRecords()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId() = R.layout.fragment_historical_record

    /**
     * This changes the field but does not reload, and initView then overwrites it from the
     * arguments.
     */
    fun setCleanType(cleanType: Int) {
        this.cleanType = cleanType
    }

    fun getCleanType(): Int {
        return cleanType
    }

    override fun initView(view: View?) {
        // The `!!` throws if there is no arguments bundle; if the key is missing, getInt gives 0,
        // which shows the blood oxygen text. For example, newInstance(65) shows the heart rate
        // text.
        cleanType = arguments?.getInt(INTENT_EXTRA_TYPE)!!
        name = CleanTypeUtils.getTypeName(cleanType)
        loadRecords()
    }

    private fun onDetectClick(view: View) {
        YReportUtils.report(
            "ia_func_health_history_click", mapOf(
                "notice_type" to name,
                "from" to name,
                "click_button" to "立即检测"
            )
        )
        EventBus.getDefault().post(ExaminationEvent(0))
    }

    companion object {
        const val INTENT_EXTRA_TYPE = "cleanType"
        fun newInstance(cleanType: Int): HistoricalRecordFragment {
            val fragment = HistoricalRecordFragment()
            val args = Bundle()
            // The arguments are attached before the value is written, which still works because
            // the fragment holds the same Bundle object.
            fragment.arguments = args
            args.putInt(INTENT_EXTRA_TYPE, cleanType)
            return fragment
        }
    }


}
