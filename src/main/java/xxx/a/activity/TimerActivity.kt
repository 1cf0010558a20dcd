package xxx.a.activity

import com.dalrevex.clearmaster.R

class TimerActivity : ToolPageActivity(R.string.timer_title)
