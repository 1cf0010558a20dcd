package xxx.a.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import xxx.a.quick.base.ui.CleanBaseActivity

/**
 * Base of the result screens of a check: a result page, so leaving it goes on to the main screen;
 * the screen sets up its views and shows its ad card itself.
 */
abstract class BaseCleanResultActivity<VB : ViewBinding> : CleanBaseActivity<VB>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResultPage(true)
    }

    abstract fun initView()

    abstract fun showResultAdCard()

    /** Leaves the result as the screen's own back button does. */
    fun back() = backPressed(2)
}
