package xxx.a.activity

import com.dalrevex.clearmaster.R

class CalendarActivity : ToolPageActivity(R.string.calendar_title)
