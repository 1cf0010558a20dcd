package xxx.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalrevex.clearmaster.R

/** A menu row: its title, and a red point at its end while one is asked for. */
class MenuItemView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setShowRedPoint(show: Boolean) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (show) R.drawable.ic_red_point else 0, 0)
    }
}
