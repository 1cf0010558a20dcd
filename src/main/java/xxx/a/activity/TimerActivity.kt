/*
 * A tool screen under the timer title, showing TimerFragment below it.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R
import xxx.fragment.TimerFragment

class TimerActivity : ToolPageActivity(R.string.timer_title) {
    override fun createPage() = TimerFragment()
}
