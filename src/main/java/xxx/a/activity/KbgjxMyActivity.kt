package xxx.a.activity

import com.dalrevex.clearmaster.R
import xxx.fragment.KbgjxMyFragment

/** The Kbgjx mine page on its own screen. */
class KbgjxMyActivity : ToolPageActivity(R.string.tab_mine) {
    override fun createPage() = KbgjxMyFragment()
}
