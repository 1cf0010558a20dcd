/*
 * While selected, draws a white ring just inside its edges, over the background the view already
 * draws.
 */
package xxx.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A colour to choose (the view's background); the chosen one is ringed in white. */
class ColorSelectView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4 * resources.displayMetrics.density
    }

    fun setSelect(select: Boolean) {
        isSelected = select
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (isSelected) {
            // The half-stroke inset keeps the ring inside the view: at density 2 the stroke is 8
            // px, so the ring runs from 4 to width - 4.
            val half = ring.strokeWidth / 2
            canvas.drawRect(half, half, width - half, height - half, ring)
        }
    }
}
