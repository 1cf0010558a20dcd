/*
 * A tool screen with only the xsllb_velocity_title string and no page.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class XsllbVelocityActivity : ToolPageActivity(R.string.xsllb_velocity_title)
