/*
 * The eating details: a tool page titled eat_details_title, with nothing of its own.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class EatDetailsActivity : ToolPageActivity(R.string.eat_details_title)
