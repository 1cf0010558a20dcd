/*
 * A tool screen with only the wisdom tree title and no page.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class WisdomTreeActivity : ToolPageActivity(R.string.wisdom_tree_title)
