package xxx.a.activity

import xxx.fragment.CalendarFragment

/** The calendar screen of the tool tiles. */
class CalendarActivity : FragmentHostActivity() {
    override fun createPage() = CalendarFragment()
}
