/*
 * A tool screen with only the pray title and no page below.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class PrayActivity : ToolPageActivity(R.string.pray_title)
