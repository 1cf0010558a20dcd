/*
 * Back closes the screen, and the version line fills the about_version string with the versionName
 * the package manager reports for this app's own package; a null binding leaves both untouched.
 */
package xxx.a.activity.detail

import android.os.Bundle
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityAboutBinding
import xxx.a.activity.BaseFinishIntentActivity

/** The about screen: the app's name and version. */
class AboutActivity : BaseFinishIntentActivity<ActivityAboutBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.ivBack?.setOnClickListener { finish() }
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        binding?.tvVersion?.text = getString(R.string.about_version, version)
    }
}
