package xxx.a.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dalrevex.clearmaster.databinding.ActivitySplashBinding
import xxx.attribution.AttributionPresenter
import xxx.report.YReportUtils

/**
 * The launcher: records the install time, asks the server for the install's attribution, shows the
 * splash, then opens the main screen and finishes.
 */
class SplashActivityNew : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())
    private val openMain = Runnable {
        startActivity(Intent(this, MindClearActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        handler.postDelayed(openMain, SPLASH_TIME)
        YReportUtils.initInstallTime()
        AttributionPresenter(applicationContext).requestAttributeSource()
    }

    override fun onDestroy() {
        handler.removeCallbacks(openMain)
        super.onDestroy()
    }

    companion object {
        const val SPLASH_TIME = 1000L
    }
}
