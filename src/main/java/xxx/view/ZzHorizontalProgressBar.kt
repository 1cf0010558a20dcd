/*
 * Draws a pill-shaped track in translucent white with a white fill over it, both with a corner
 * radius of half the height.
 */
package xxx.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A horizontal bar filled to [progress] of 100. */
class ZzHorizontalProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var progress: Int = 0
        set(value) {
            // Clamped so the fill never passes the track: 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        paint.color = Color.parseColor("#66FFFFFF")
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = Color.WHITE
        // The fill width is width * progress / 100; at 200 px wide and progress 30, it ends at 60.
        rect.right = width * progress / 100f
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
