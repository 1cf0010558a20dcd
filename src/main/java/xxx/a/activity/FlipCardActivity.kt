package xxx.a.activity

import com.dalrevex.clearmaster.R

class FlipCardActivity : ToolPageActivity(R.string.flip_card_title)
