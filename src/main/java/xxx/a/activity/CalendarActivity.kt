/*
 * The calendar tool as a screen: a CalendarFragment under calendar_title.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R
import xxx.fragment.CalendarFragment

class CalendarActivity : ToolPageActivity(R.string.calendar_title) {
    override fun createPage() = CalendarFragment()
}
