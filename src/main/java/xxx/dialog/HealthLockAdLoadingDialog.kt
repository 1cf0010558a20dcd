package xxx.dialog

import com.dalrevex.clearmaster.databinding.DialogHealthLockAdLoadingBinding
import xxx.fragment.BaseDFragment

/** Shows while the ad that unlocks a health function loads; its caller closes it. */
class HealthLockAdLoadingDialog : BaseDFragment<DialogHealthLockAdLoadingBinding>()
