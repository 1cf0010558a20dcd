/*
 * Moves one line of text by posting a 16 ms frame runnable that adds speed to offset, redraws, and
 * wraps offset back to 0 after one full run. running gates the loop: pause clears it and drops the
 * pending frame, and resume restarts it only from a paused state. Attaching to the window starts
 * the loop and detaching stops it.
 */
package xxx.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Scrolling text: the line runs from the right edge to the left, or with horizontal scroll off from
 * the bottom to the top, [speed] pixels a frame (16 ms), and comes round again; pause stops it where it is.
 */
class CustomMarqueeTextview(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var horizontal = true
    private var offset = 0f
    private var running = true
    var speed = 10f
        private set

    private val frame = object : Runnable {
        override fun run() {
            if (!running) return
            offset += speed
            // A run ends once the text has fully left. Across, that is width plus the text's
            // width, because x = width - offset reaches -textWidth. Up, it is height plus one
            // line.
            val length = if (horizontal) paint.measureText(text.toString()) + width else height + lineHeight.toFloat()
            if (offset > length) offset = 0f
            invalidate()
            postDelayed(this, FRAME)
        }
    }

    init {
        maxLines = 1
    }

    fun setHorizontalScroll(horizontal: Boolean) {
        this.horizontal = horizontal
        offset = 0f
        invalidate()
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    fun pause() {
        running = false
        removeCallbacks(frame)
    }

    fun resume() {
        if (!running) {
            running = true
            postDelayed(frame, FRAME)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) postDelayed(frame, FRAME)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(frame)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        // Centres the text vertically; ascent is negative, so this puts the baseline midway
        // between the text's top and bottom.
        val baseline = (height - paint.descent() - paint.ascent()) / 2
        if (horizontal) {
            canvas.drawText(text.toString(), width - offset, baseline, paint)
        } else {
            canvas.drawText(text.toString(), (width - paint.measureText(text.toString())) / 2, height + lineHeight - offset, paint)
        }
    }

    companion object {
        private const val FRAME = 16L
    }
}
