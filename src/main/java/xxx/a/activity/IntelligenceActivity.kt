/*
 * The intelligence tool on its own screen: an IntelligenceFragment under intelligence_title.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R
import xxx.fragment.IntelligenceFragment

class IntelligenceActivity : ToolPageActivity(R.string.intelligence_title) {
    override fun createPage() = IntelligenceFragment()
}
