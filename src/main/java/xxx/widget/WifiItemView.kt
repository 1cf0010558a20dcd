/*
 * Builds a card in code from a vertical title-and-state column with a narrow strip laid over it,
 * which stays hidden until startScannerAnim shows it and moves it. The click listener reads
 * runType only when tapped, so setRunType may be called before or after the card is shown, and the
 * latest value is the one passed to ItemClickUtils.
 */
package xxx.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.utils.ItemClickUtils

/** A home card of one function (its run type): title, state text and a scanning line; a tap runs the function. */
class WifiItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val title = TextView(context).apply { textSize = 16f; setTextColor(0xFF212121.toInt()) }
    private val text = TextView(context).apply { textSize = 13f; setTextColor(0xFFFA4C4E.toInt()) }
    private val scanner = View(context).apply { setBackgroundColor(0x661E88E5) }
    private var runType = 0

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(32, 16, 32, 16)
            addView(title)
            addView(text)
        })
        // Added after the column so it draws on top of it; 12 pixels wide and as tall as the card.
        addView(scanner, LayoutParams(12, LayoutParams.MATCH_PARENT))
        scanner.visibility = View.GONE
        setOnClickListener { ItemClickUtils.handleItemClick(runType) }
    }

    fun setRunType(type: Int) {
        runType = type
    }

    fun setTitle(value: String) {
        title.text = value
    }

    fun setTvText(value: String) {
        text.text = value
    }

    /** The scanning line sweeps across the card without end. */
    fun startScannerAnim() {
        scanner.visibility = View.VISIBLE
        // X runs from 0 to one full parent width, so the strip goes from the card's left edge to
        // just past its right edge; both Y values are 0, so it stays level.
        scanner.startAnimation(TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            duration = 1500
            repeatCount = Animation.INFINITE
        })
    }
}
