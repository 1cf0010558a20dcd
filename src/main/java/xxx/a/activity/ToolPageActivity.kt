package xxx.a.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.utils.FragmentSwitcher
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityToolPageBinding

/**
 * A tool's screen: its title (none given: the screen sets it from what it is opened with), back to
 * where it was opened from, and the tool's page when it has one.
 */
open class ToolPageActivity(private val title: Int = 0) : BaseFinishIntentActivity<ActivityToolPageBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (title != 0) binding.tvTitle.setText(title)
        binding.ivBack.setOnClickListener { finish() }
        val page = createPage()
        if (page != null && savedInstanceState == null) {
            FragmentSwitcher.getInstance().replace(this, R.id.fragment_container, page)
        }
    }

    /** The page this screen shows under its title; none by default. */
    open fun createPage(): Fragment? = null
}
