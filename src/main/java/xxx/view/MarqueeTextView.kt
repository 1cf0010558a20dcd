package xxx.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line of text that keeps running across the view: direction 0 moves it from right to left,
 * direction 1 from left to right. Each pass takes 8 s.
 */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var direction = 0
        private set
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 8000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { invalidate() }
    }

    fun setScrollDirection(direction: Int) {
        this.direction = direction
        invalidate()
    }

    fun setMarqueeContent(content: String) {
        text = content
        if (!animator.isStarted) animator.start()
    }

    /** Where the text starts now, in pixels from the view's left edge. */
    fun textX(): Float {
        val textWidth = paint.measureText(text.toString())
        val run = (width + textWidth) * animator.animatedFraction
        return if (direction == 1) run - textWidth else width - run
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        canvas.drawText(text.toString(), textX(), (height - paint.descent() - paint.ascent()) / 2, paint)
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
