package xxx.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.dalrevex.clearmaster.databinding.DialogNetworkFaultAdLoadingBinding
import xxx.fragment.BaseDFragment

/**
 * Shows while the ad before a network fault check loads; the listener hears when its loading time
 * is up, counted while the dialog is in front, so that a page waiting behind another closes it on
 * its return.
 */
class NetworkFaultAdLoadingDialog : BaseDFragment<DialogNetworkFaultAdLoadingBinding>() {
    private var loadingListener: (() -> Unit)? = null

    fun setLoadingListener(listener: () -> Unit) {
        loadingListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            delay(3000)
            owner.whenResumed { loadingListener?.invoke() }
        }
    }
}
