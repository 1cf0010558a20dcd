package xxx.a.activity

import xxx.fragment.TimerFragment

/** The countdown screen of the tool tiles. */
class TimerActivity : FragmentHostActivity() {
    override fun createPage() = TimerFragment()
}
