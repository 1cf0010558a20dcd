/*
 * A tool screen with only the ruler title and no page below.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class RulerActivity : ToolPageActivity(R.string.ruler_title)
