/*
 * The barrage tool on its own screen; its fragment is made with false, where a main-screen tab
 * passes true.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R
import xxx.fragment.BarrageFragment

class BarrageActivity : ToolPageActivity(R.string.barrage_title) {
    override fun createPage() = BarrageFragment.newInstance(false)
}
