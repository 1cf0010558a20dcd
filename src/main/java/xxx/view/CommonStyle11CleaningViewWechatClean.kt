package xxx.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import xxx.adapter.CommonCleanStyle11CleanningWeChatCleanAdapter

/**
 * The WeChat cleaning list: the list, its adapter and the row being cleaned, as
 * [WechatCleanAnimatorListener] moves it on. No page of this build shows it.
 */
class CommonStyle11CleaningViewWechatClean(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val layoutManager = LinearLayoutManager(context)
    var recyclerView: RecyclerView? = RecyclerView(context).also {
        it.layoutManager = layoutManager
        addView(it)
    }
    var mAdapter: CommonCleanStyle11CleanningWeChatCleanAdapter? = null
    /** The row being cleaned. */
    var curIndex = 0

    /** Called once the row before [curIndex] is cleaned. */
    fun refresh() {
    }

    companion object {
        const val TAG = "WechatClean"
    }
}
