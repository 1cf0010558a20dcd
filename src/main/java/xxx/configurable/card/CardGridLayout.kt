/*
 * Builds a four-column grid from the card's items, one centred text cell per item with an icon
 * above. A tap opens the item's page through the router, with the given source appended as
 * notice_type. A null item list leaves the grid empty.
 */
package xxx.configurable.card

import android.content.Context
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import app.utils.LaunchHelper
import app.utils.UrlRouter
import com.dalrevex.clearmaster.R
import xxx.configurable.bean.CardBean

/** A grid card: its items four to a row, each opening its page with [from] as the notice type. */
class CardGridLayout(context: Context, cardBean: CardBean, from: String) : GridLayout(context) {
    init {
        columnCount = 4
        cardBean.items?.forEach { item ->
            val view = TextView(context)
            view.text = item.name
            view.gravity = Gravity.CENTER
            view.setTextColor(0xFF212121.toInt())
            view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_card_item, 0, 0)
            view.setPadding(0, 24, 0, 24)
            view.setOnClickListener {
                UrlRouter.open(context, LaunchHelper.URI_PREFIX + item.pageName + "&notice_type=" + from)
            }
            // Zero width with column weight 1 makes the four columns share the row width equally.
            addView(view, LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f)).apply { width = 0 })
        }
    }
}
