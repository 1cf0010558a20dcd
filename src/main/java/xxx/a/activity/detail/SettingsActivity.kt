/*
 * Shows the settings layout through its binding; the only behaviour here is the back arrow closing
 * the screen.
 */
package xxx.a.activity.detail

import android.os.Bundle
import com.dalrevex.clearmaster.databinding.ActivitySettingsBinding
import xxx.a.activity.BaseFinishIntentActivity

/** The settings screen. */
class SettingsActivity : BaseFinishIntentActivity<ActivitySettingsBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.ivBack?.setOnClickListener { finish() }
    }
}
