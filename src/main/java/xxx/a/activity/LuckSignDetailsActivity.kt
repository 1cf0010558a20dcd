package xxx.a.activity

import android.os.Bundle
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityLuckSignDetailsBinding

/** One lucky sign in full: the sign of the "LuckySign" index (0 to 11) and its number. */
class LuckSignDetailsActivity : ToolPageActivity(R.string.lucky_sign_title) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = ActivityLuckSignDetailsBinding.inflate(layoutInflater, binding.fragmentContainer, true)
        val index = intent.getIntExtra("LuckySign", 0)
        content.ivSign.setImageResource(resources.getIdentifier("lucky_sign_${index + 1}", "drawable", packageName))
        content.tvSign.text = getString(R.string.lucky_sign_detail, index + 1)
    }
}
