package xxx.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalrevex.clearmaster.databinding.DialogNetworkFaultAdLoadingBinding
import xxx.fragment.BaseDFragment
import xxx.ktext.delayMain

/** Shows while the ad before a network fault check loads; the listener hears when its loading time is up. */
class NetworkFaultAdLoadingDialog : BaseDFragment<DialogNetworkFaultAdLoadingBinding>() {
    private var loadingListener: (() -> Unit)? = null

    fun setLoadingListener(listener: () -> Unit) {
        loadingListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        viewLifecycleOwner.lifecycleScope.delayMain(3000) { loadingListener?.invoke() }
    }
}
