package xxx.router

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.utils.CleanTypeUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityDeepLinkBinding
import xxx.a.quick.QuickCleanActivity
import xxx.data.CleanExtraBean

/**
 * Opens an in-app link (LaunchHelper.URI_PREFIX + pageName + parameters). The cleans of this build
 * (quick_clean, memory_speed, power_clean) run in the clean flow, with the link's notice_type; a
 * page that is not in this build shows here: the name asked for and its notice_type.
 */
class DeepLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val pageName = uri?.getQueryParameter("pageName").orEmpty()
        val noticeType = uri?.getQueryParameter("notice_type").orEmpty()
        val cleanType = CleanTypeUtils.getTypeByName(pageName)
        if (cleanType == 1 || cleanType == 2 || cleanType == 11) {
            QuickCleanActivity.startClean(this, cleanType, CleanExtraBean().also {
                it.noticeType = noticeType
                it.deepLink = uri.toString()
            })
            finish()
            return
        }
        val binding = ActivityDeepLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvPageName.text = pageName
        binding.tvNoticeType.text = getString(R.string.deep_link_notice_type, noticeType)
        binding.ivBack.setOnClickListener { finish() }
    }
}
