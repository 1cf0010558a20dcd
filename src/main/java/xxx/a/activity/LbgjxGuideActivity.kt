package xxx.a.activity

import android.os.Bundle
import com.dalrevex.clearmaster.R

/** The guide of the home item named by the extra [EXTRA_ITEM]. */
class LbgjxGuideActivity : ToolPageActivity(R.string.guide_title) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvDetail.text = getString(R.string.guide_item, intent.getIntExtra(EXTRA_ITEM, 0))
    }

    companion object {
        const val EXTRA_ITEM = "LbgjxHomeFragment_item"
    }
}
