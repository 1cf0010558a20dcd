/*
 * The font-size tool: a tool page titled font_size_title, with nothing of its own.
 */
package xxx.a.activity

import com.dalrevex.clearmaster.R

class FontSizeActivity : ToolPageActivity(R.string.font_size_title)
