/*
 * Draws a white arc 8 dp thick, inset by half its stroke so it stays inside the view, sweeping
 * clockwise from startAngle.
 */
package xxx.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A ring filled to a percentage, starting at an angle (0 is three o'clock, -90 twelve). */
class PercentView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private var startAngle = 0f
    private var percentage = 0f

    fun setInitialPosition(angle: Float) {
        startAngle = angle
        invalidate()
    }

    fun setPercentage(percent: Float) {
        percentage = percent
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        // percentage * 3.6 turns percent into degrees: 25 sweeps 90 degrees and 100 the full
        // circle. useCenter false draws only the ring, not a pie slice.
        canvas.drawArc(inset, inset, width - inset, height - inset, startAngle, percentage * 3.6f, false, paint)
    }
}
