/*
 * The drink-water tool: a tool page titled drink_water_title, with nothing of its own.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class DRinkWaterActivity : ToolPageActivity(R.string.drink_water_title)
