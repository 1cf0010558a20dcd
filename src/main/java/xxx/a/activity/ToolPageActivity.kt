package xxx.a.activity

import android.os.Bundle
import com.dalrevex.clearmaster.databinding.ActivityToolPageBinding

/** A tool's screen: its title, and back to where it was opened from. */
open class ToolPageActivity(private val title: Int) : BaseFinishIntentActivity<ActivityToolPageBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.setText(title)
        binding.ivBack.setOnClickListener { finish() }
    }
}
