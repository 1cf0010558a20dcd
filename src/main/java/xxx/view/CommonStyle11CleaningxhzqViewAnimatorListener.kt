package xxx.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import androidx.recyclerview.widget.RecyclerView

import xxx.data.CommonStyle11SCleaningBean

/**
 * Marks the bean as running when the animation starts. When it ends, marks it
 * done, refreshes its item and moves the view on to the next one.
 */
internal class CommonStyle11CleaningxhzqViewAnimatorListener(
    private val bean: CommonStyle11SCleaningBean,
    private val view: CommonStyle11CleaningxhzqView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        bean.curState = 2
        // With no adapter the bean still ends done, but position never advances.
        if (view.adapter != null) {
            val adapter: RecyclerView.Adapter<*> = view.adapter!!
            // Notify before incrementing, so the finished item is redrawn rather than the next
            // one.
            adapter.notifyItemChanged(view.position)
            view.position = view.position + 1
            view.updateState()
        }
    }

    override fun onAnimationStart(animation: Animator) {
        bean.curState = 1
    }
}
