/*
 * Shows a quiz score, passed in by start, under the intelligence title.
 */
package xxx.a.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityIntelligenceResultBinding

/** The IQ quiz's score: how many of its questions were answered right. */
class IntelligenceResultActivity : ToolPageActivity(R.string.intelligence_title) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The score layout is inflated into the tool page's container and attached to it at once.
        val content = ActivityIntelligenceResultBinding.inflate(layoutInflater, binding.fragmentContainer, true)
        // A missing extra shows a score of 0.
        content.tvScore.text = getString(R.string.intelligence_score, intent.getIntExtra(EXTRA_SCORE, 0))
    }

    companion object {
        const val EXTRA_SCORE = "score"

        @JvmStatic
        fun start(activity: Activity, score: Int) {
            activity.startActivity(Intent(activity, IntelligenceResultActivity::class.java).putExtra(EXTRA_SCORE, score))
        }
    }
}
