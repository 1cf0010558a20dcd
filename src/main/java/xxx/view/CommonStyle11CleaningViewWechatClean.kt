package xxx.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import xxx.adapter.CommonCleanStyle11CleanningWeChatCleanAdapter
import xxx.data.WechatCleanBean

/** The WeChat cleaning list: its rows clean one after another, the list following the row being cleaned. */
class CommonStyle11CleaningViewWechatClean @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val layoutManager = LinearLayoutManager(context)
    var recyclerView: RecyclerView? = RecyclerView(context).also {
        it.layoutManager = layoutManager
        addView(it)
    }
    var mAdapter: CommonCleanStyle11CleanningWeChatCleanAdapter? = null
    /** The row being cleaned. */
    var curIndex = 0
    private var rows: List<WechatCleanBean> = emptyList()
    private var onFinished: Runnable? = null

    fun start(beans: List<WechatCleanBean>, finished: Runnable) {
        rows = beans
        curIndex = 0
        onFinished = finished
        mAdapter = CommonCleanStyle11CleanningWeChatCleanAdapter(beans)
        recyclerView?.adapter = mAdapter
        refresh()
    }

    /** Cleans the row at [curIndex], or, past the last row, says the list is done. */
    fun refresh() {
        val bean = rows.getOrNull(curIndex)
        if (bean == null) {
            onFinished?.run()
            onFinished = null
            return
        }
        bean.curState = 1
        mAdapter?.notifyItemChanged(curIndex)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = CLEANING_ROW_MS
            addListener(WechatCleanAnimatorListener(bean, this@CommonStyle11CleaningViewWechatClean))
            start()
        }
    }

    companion object {
        const val TAG = "WechatClean"
    }
}
