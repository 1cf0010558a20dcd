package xxx.router

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityDeepLinkBinding

/**
 * Opens an in-app link (LaunchHelper.URI_PREFIX + pageName + parameters). A page that is not in
 * this build shows here: the name asked for and its notice_type.
 */
class DeepLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val binding = ActivityDeepLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvPageName.text = uri?.getQueryParameter("pageName").orEmpty()
        binding.tvNoticeType.text = getString(R.string.deep_link_notice_type, uri?.getQueryParameter("notice_type").orEmpty())
        binding.ivBack.setOnClickListener { finish() }
    }
}
