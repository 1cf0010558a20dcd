package xxx.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ViewXgzcMineItemBinding

/**
 * A row of a mine page: its title, a value on the right, and optionally a tip badge and a button
 * text (app:itemTitle, itemSubTitle, itemTips, itemBtnText); the badge and button show only when given.
 */
class XgzcMineItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = ViewXgzcMineItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_xgzc_mine_item, this, true))

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.XgzcMineItemView)
        binding.tvItemTitle.text = a.getString(R.styleable.XgzcMineItemView_itemTitle)
        binding.tvItemSubTitle.text = a.getString(R.styleable.XgzcMineItemView_itemSubTitle)
        binding.tvItemTips.text = a.getString(R.styleable.XgzcMineItemView_itemTips)
        binding.tvItemBtn.text = a.getString(R.styleable.XgzcMineItemView_itemBtnText)
        a.recycle()
        setShowTips(true)
        setShowBtnText(true)
    }

    fun setSubTitle(text: String) {
        binding.tvItemSubTitle.text = text
    }

    /** Shows the tip badge, when the row has one. */
    fun setShowTips(show: Boolean) {
        binding.tvItemTips.visibility = if (show && binding.tvItemTips.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** Shows the button text, when the row has one. */
    fun setShowBtnText(show: Boolean) {
        binding.tvItemBtn.visibility = if (show && binding.tvItemBtn.text.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
