package xxx.a.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.utils.FragmentSwitcher
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityFragmentHostBinding

/** A screen that shows one page, the one [createPage] makes, in its whole window. */
abstract class FragmentHostActivity : BaseFinishIntentActivity<ActivityFragmentHostBinding>() {
    abstract fun createPage(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            FragmentSwitcher.getInstance().replace(this, R.id.fragment_container, createPage())
        }
    }
}
