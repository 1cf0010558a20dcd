/*
 * Shows the card's title as a bold 16sp heading with padding on all sides and half padding below.
 */
package xxx.configurable.card

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import xxx.configurable.bean.CardBean

/** A card's headline: its title. */
class CardHeadline(context: Context, cardBean: CardBean) : TextView(context) {
    init {
        text = cardBean.title
        textSize = 16f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(0xFF212121.toInt())
        // Converts 16dp to pixels. At density 2.0 this gives 32 on three sides and 16 below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
    }
}
