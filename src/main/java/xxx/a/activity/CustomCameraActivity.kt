/*
 * A tool page whose title names the recognition type passed in its extra.
 */
package xxx.a.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalrevex.clearmaster.R

/** The camera of a recognition type: shows the type it was opened for. */
class CustomCameraActivity : ToolPageActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type fills camera_title's format argument; without the extra it is 0.
        binding.tvTitle.text = getString(R.string.camera_title, intent.getIntExtra(EXTRA_TYPE, 0))
    }

    companion object {
        const val EXTRA_TYPE = "type"

        @JvmStatic
        fun startActivity(activity: Activity, type: Int) {
            // Starts the page with the type; for example, 3 gives camera_title formatted with 3.
            activity.startActivity(Intent(activity, CustomCameraActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
