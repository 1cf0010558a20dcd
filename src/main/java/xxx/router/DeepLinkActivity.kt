package xxx.router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.utils.CleanTypeUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityDeepLinkBinding
import xxx.a.activity.CameraCheckWifiCheckResultActivity
import xxx.a.activity.HealthBaseResultActivity
import xxx.a.activity.MusicalAccomSdtActivity
import xxx.a.quick.QuickCleanActivity
import xxx.data.CleanExtraBean

/**
 * Opens an in-app link (LaunchHelper.URI_PREFIX + pageName + parameters). The cleans of this build
 * (quick_clean, memory_speed, power_clean) run in the clean flow, with the link's notice_type. The
 * checks whose only page in this build is their result open it: the health tests by their type's
 * name (lung_age, astigmatism_check, baby_height) and the network camera check (network_camera). The
 * flashlight's background music (background_music) opens its page. A page that is not in this
 * build shows here: the name asked for and its notice_type.
 */
class DeepLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (openResult(uri)) {
            finish()
            return
        }
        val binding = ActivityDeepLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvPageName.text = uri?.getQueryParameter("pageName").orEmpty()
        binding.tvNoticeType.text = getString(R.string.deep_link_notice_type, uri?.getQueryParameter("notice_type").orEmpty())
        binding.ivBack.setOnClickListener { finish() }
    }

    private fun openResult(uri: Uri?): Boolean {
        val pageName = uri?.getQueryParameter("pageName") ?: return false
        val bean = CleanExtraBean().also {
            it.noticeType = uri.getQueryParameter("notice_type").orEmpty()
            it.deepLink = uri.toString()
        }
        val type = CleanTypeUtils.getTypeByName(pageName)
        when {
            type == 1 || type == 2 || type == 11 -> QuickCleanActivity.startClean(this, type, bean)
            type in 1076..1078 -> HealthBaseResultActivity.start(null, null, bean, type)
            pageName == "network_camera" -> CameraCheckWifiCheckResultActivity.start(this, null, null, bean)
            type == 78 -> startActivity(Intent(this, MusicalAccomSdtActivity::class.java))
            else -> return false
        }
        return true
    }
}
