/*
 * Builds seven day entries from the stored readings of type 63 and shows them in a horizontal row.
 * onLazyLoad rebuilds the entries on each call, matching readings to days by year and day of year.
 * A tap changes only the selection flags in the adapter's own list.
 */
package xxx.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalrevex.clearmaster.databinding.FragmentXyxthwRecordBinding
import xxx.adapter.DateRecordAdapter
import xxx.data.PhysicalExaminationInfo
import xxx.data.XyxthwRecordListBean
import xxx.feed.fragment.BaseFragment
import xxx.manualdata.PhysicalExaminationManager
import java.util.Calendar

/**
 * The blood pressure of the last seven days, a day each: "无" without a record, else the state of
 * the day's last reading. A tapped day is selected.
 */
class XyxthwRecordFragment : BaseFragment<FragmentXyxthwRecordBinding>() {
    private val adapter = DateRecordAdapter()

    override fun initView(view: View?) {
        binding?.rvDays?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.rvDays?.adapter = adapter
        adapter.setOnItemClickListener(object : DateRecordAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Exactly one day, the tapped one, ends up selected; setRecords with the same list
                // then redraws the row.
                adapter.getRecords()?.forEachIndexed { index, day -> day.isSelect = index == position }
                adapter.setRecords(adapter.getRecords())
            }
        })
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
        val records = PhysicalExaminationManager.getInstance().getRecordsByType(63)
        // This gives seven days, oldest first, because back counts days before today and 6 down to
        // 0 ends on today; e.g. on Wednesday the 15th, back 6 is Thursday the 9th.
        val days = (6 downTo 0).map { back ->
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -back) }
            // Records come oldest first, so the last match is the day's latest reading.
            val last = records.lastOrNull { sameDay(it.time, day) }
            XyxthwRecordListBean(
                day.time, WEEK[day.get(Calendar.DAY_OF_WEEK) - 1], day.get(Calendar.DAY_OF_MONTH).toString(),
                last?.let { stateOf(it) } ?: "无", back == 0
            )
        }
        adapter.setRecords(days)
    }

    private fun sameDay(time: Long, day: Calendar): Boolean {
        val other = Calendar.getInstance().apply { timeInMillis = time }
        return other.get(Calendar.YEAR) == day.get(Calendar.YEAR) && other.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
    }

    /** Blood pressure is normal from 90/60 up to 139/89 mmHg. */
    private fun stateOf(info: PhysicalExaminationInfo) = when {
        // High is tested first, so a reading of 150/55 counts as high even though its low value is
        // under 60.
        info.value >= 140 || info.lowValue >= 90 -> "偏高"
        info.value < 90 || info.lowValue < 60 -> "偏低"
        else -> "正常"
    }

    companion object {
        /**
         * Indexed by DAY_OF_WEEK minus 1, since Calendar numbers Sunday as 1.
         */
        private val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
