package xxx.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A banner image as wide as its place, kept at the width to height ratio of its design size. */
class BannerImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var ratio = 0f

    fun setSize(width: Int, height: Int) {
        ratio = height.toFloat() / width
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio <= 0f) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, (width * ratio).toInt())
    }
}
