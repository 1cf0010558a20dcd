package xxx.a.activity

import android.os.Bundle
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityPlainPageBinding

/**
 * A tool page whose content this build does not hold: its title and a back arrow; [detail] is what
 * the opener handed it, shown below the title.
 */
open class PlainPageActivity(private val title: Int) : BaseFinishIntentActivity<ActivityPlainPageBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.tvTitle?.setText(title)
        binding?.tvDetail?.text = detail()
        binding?.ivBack?.setOnClickListener { finish() }
    }

    protected open fun detail(): CharSequence = ""
}

class BarrageActivity : PlainPageActivity(R.string.page_barrage)
class CalendarActivity : PlainPageActivity(R.string.page_calendar)
class DeviceStatusActivity : PlainPageActivity(R.string.page_device_status)
class EatDetailsActivity : PlainPageActivity(R.string.page_eat_details)
class FlipCardActivity : PlainPageActivity(R.string.page_flip_card)
class FontSizeActivity : PlainPageActivity(R.string.page_font_size)
class PrayActivity : PlainPageActivity(R.string.page_pray)
class RulerActivity : PlainPageActivity(R.string.page_ruler)
class SolarTermsActivity : PlainPageActivity(R.string.page_solar_terms)
class SolarTerms2Activity : PlainPageActivity(R.string.page_solar_terms)
class TimerActivity : PlainPageActivity(R.string.page_timer)
class WisdomTreeActivity : PlainPageActivity(R.string.page_wisdom_tree)

/** The guide of one home item, the one named by the extra [EXTRA_ITEM]. */
class LbgjxGuideActivity : PlainPageActivity(R.string.page_guide) {
    override fun detail(): CharSequence = getString(R.string.page_guide_item, intent.getIntExtra(EXTRA_ITEM, 0))

    companion object {
        const val EXTRA_ITEM = "LbgjxHomeFragment_item"
    }
}
