/*
 * Reacts to the end of one cleaning animation by setting the bean's state to 2, redrawing the
 * current row, scrolling the list one row further and advancing to the next index.
 */
package xxx.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.yy.common.utils.LogUtils2

import xxx.adapter.CommonCleanStyle11CleanningWeChatCleanAdapter
import xxx.data.WechatCleanBean

class WechatCleanAnimatorListener(private val bean: WechatCleanBean, private val clean:CommonStyle11CleaningViewWechatClean) : AnimatorListenerAdapter(){
    override fun onAnimationEnd(animation: Animator) {

        bean.curState = 2
        val adapter: CommonCleanStyle11CleanningWeChatCleanAdapter? = clean.mAdapter
        adapter?.apply {
            LogUtils2.d(CommonStyle11CleaningViewWechatClean.TAG,"method = onAnimationEnd, ")
            this.notifyItemChanged(clean.curIndex)
            var lastVisibleItemPosition = clean.layoutManager.findLastVisibleItemPosition()
            // Once past the first item, keep the next item scrolled into view
            if(clean.curIndex > 0 && lastVisibleItemPosition < this.itemCount -1){
                // For example, with 10 items and row 5 last visible, the list scrolls to 6, but
                // when row 9 is visible nothing scrolls.
                lastVisibleItemPosition++
                clean.recyclerView?.smoothScrollToPosition(lastVisibleItemPosition)
            }
            // Runs after the notify and scroll, which both use the old index, and a null adapter
            // skips this step and the refresh.
            clean.curIndex += 1
            clean.refresh()
        }
    }
}
