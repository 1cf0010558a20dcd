package xxx.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import xxx.data.CommonStyle11SCleaningBean

/** A list of things being cleaned one after another, each row showing its state; says when all are done. */
class CommonStyle11CleaningxhzqView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    /** The row being cleaned. */
    var position = 0
    private var rows: List<CommonStyle11SCleaningBean> = emptyList()
    private var onFinished: Runnable? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun start(beans: List<CommonStyle11SCleaningBean>, finished: Runnable) {
        rows = beans
        position = 0
        onFinished = finished
        adapter = object : Adapter<CleaningRowHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CleaningRowHolder(parent)
            override fun onBindViewHolder(holder: CleaningRowHolder, index: Int) = holder.bind(rows[index].name, rows[index].curState)
            override fun getItemCount() = rows.size
        }
        updateState()
    }

    /** Cleans the row at [position], or, past the last row, says the list is done. */
    fun updateState() {
        val bean = rows.getOrNull(position)
        if (bean == null) {
            onFinished?.run()
            onFinished = null
            return
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = CLEANING_ROW_MS
            addListener(CommonStyle11CleaningxhzqViewAnimatorListener(bean, this@CommonStyle11CleaningxhzqView))
            start()
        }
    }
}
