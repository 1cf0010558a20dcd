/*
 * Fills the screen with a WebView that has JavaScript on only when the intent's "javascript" extra
 * is true, then loads the "url" extra. start puts both extras on the intent; a missing JavaScript
 * extra counts as false, and a null url loads nothing.
 */
package xxx.a.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows a web page. */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        web.settings.javaScriptEnabled = intent.getBooleanExtra(EXTRA_JS, false)
        setContentView(web)
        intent.getStringExtra(EXTRA_URL)?.let { web.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_JS = "javascript"

        @JvmStatic
        fun start(context: Context, url: String?, javaScript: Boolean) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_JS, javaScript))
        }
    }
}
