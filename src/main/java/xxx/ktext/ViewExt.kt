package xxx.ktext

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.yy.common.utils.DensityUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** One click listener for several views; null views are skipped. */
fun setOnClickListeners(vararg views: View?, onClick: (View) -> Unit) {
    views.forEach { view -> view?.setOnClickListener { onClick(it) } }
}

@JvmName("setOnClickListenersOf")
fun setOnClickListeners(views: Array<View?>, onClick: (View) -> Unit) {
    setOnClickListeners(*views, onClick = onClick)
}

/** One click listener for several views that lets through no tap within half a second of the last one on them; null views are skipped. */
fun setThrottleClick(vararg views: View?, onClick: (View) -> Unit) {
    var last = -500L
    setOnClickListeners(*views) {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500L) {
            last = now
            onClick(it)
        }
    }
}

/** [value] sp in pixels, at the screen's font scale. */
fun sp(value: Int): Int = DensityUtils.sp2px(value.toFloat())

/** Runs [block] on the main thread after [delayMs], unless the owner's lifecycle ends first. */
fun LifecycleCoroutineScope.delayMain(delayMs: Long, block: () -> Unit) {
    launch {
        delay(delayMs)
        block()
    }
}

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its room. */
fun View.hide() {
    visibility = View.GONE
}

/** Hides the view, keeping its room. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** [setThrottleClick] under the name some pages call it by. */
fun clickWithDebounce(vararg views: View?, onClick: (View) -> Unit) = setThrottleClick(*views, onClick = onClick)

/** A click listener on [view], if there is one. */
fun setOnClickListener(view: View?, onClick: () -> Unit) {
    view?.setOnClickListener { onClick() }
}

/** Shows the view, or hides it and frees its room. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
