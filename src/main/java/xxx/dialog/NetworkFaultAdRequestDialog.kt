package xxx.dialog

import android.os.Bundle
import android.view.View
import com.dalrevex.clearmaster.databinding.DialogNetworkFaultAdRequestBinding
import xxx.fragment.BaseDFragment

/** Asks whether to watch an ad before a network fault check; its button hands on to the listener. */
class NetworkFaultAdRequestDialog : BaseDFragment<DialogNetworkFaultAdRequestBinding>() {
    private var adRequestListener: (() -> Unit)? = null

    fun setAdRequestListener(listener: () -> Unit) {
        adRequestListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvWatchAd?.setOnClickListener { adRequestListener?.invoke() }
    }
}
