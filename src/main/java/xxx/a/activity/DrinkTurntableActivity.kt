/*
 * The drink turntable: a tool page titled drink_turntable_title, with nothing of its own.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class DrinkTurntableActivity : ToolPageActivity(R.string.drink_turntable_title)
