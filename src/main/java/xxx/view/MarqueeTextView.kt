package xxx.view

import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line of text that keeps running across the view: direction 0 moves it from right to left,
 * direction 1 from left to right. Each pass takes 8 s.
 */
class MarqueeTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    private var direction = 0
    private var start = SystemClock.uptimeMillis()

    fun setScrollDirection(direction: Int) {
        this.direction = direction
        invalidate()
    }

    fun setMarqueeContent(content: String) {
        text = content
        start = SystemClock.uptimeMillis()
    }

    /** Where the text starts now, in pixels from the view's left edge. */
    fun textX(): Float {
        val textWidth = paint.measureText(text.toString())
        val run = (width + textWidth) * ((SystemClock.uptimeMillis() - start) % PASS_MS) / PASS_MS
        return if (direction == 1) run - textWidth else width - run
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        canvas.drawText(text.toString(), textX(), (height - paint.descent() - paint.ascent()) / 2, paint)
        postInvalidateOnAnimation()
    }

    private companion object {
        const val PASS_MS = 8000L
    }
}
