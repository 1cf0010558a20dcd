package xxx.a.activity

import com.dalrevex.clearmaster.R

class BarrageActivity : ToolPageActivity(R.string.barrage_title)
