package xxx.fragment

import android.view.View
import com.dalrevex.clearmaster.databinding.FragmentCwzzsInquireBinding
import xxx.dialog.SelectiveLicensePlateDialog

/** The car owner's inquiry page: the plate's province prefix, chosen in the plate picker, shows in its result text. */
class CwzzsInquireFragment : BaseClearFragment<FragmentCwzzsInquireBinding>() {
    private val plateDialog by lazy { SelectiveLicensePlateDialog() }

    override fun initView(view: View?) {
        binding?.resultText?.setOnClickListener {
            plateDialog.show(requireActivity(), InquireTextCallback(this))
        }
    }
}
