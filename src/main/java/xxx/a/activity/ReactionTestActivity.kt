/*
 * A tool screen under the reaction title, showing ReactionTestFragment below it.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R
import xxx.fragment.ReactionTestFragment

class ReactionTestActivity : ToolPageActivity(R.string.reaction_title) {
    override fun createPage() = ReactionTestFragment()
}
