/*
 * The font-setting tool: a tool page titled font_setting_title, with nothing of its own.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class LkdzbFontSettingActivity : ToolPageActivity(R.string.font_setting_title)
