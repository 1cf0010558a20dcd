/*
 * The ad-free purchase screen: it shows the entry it was started from and closes on back.
 */
package xxx.a.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalrevex.clearmaster.databinding.ActivityAliPayBinding

/** The ad-free purchase page, opened from an entry that it names. */
class AliPayActivity : BaseFinishIntentActivity<ActivityAliPayBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These are safe calls because binding stays null when the base class finds no binding
        // class.
        binding?.ivBack?.setOnClickListener { finish() }
        binding?.tvFrom?.text = intent.getStringExtra(EXTRA_FROM)
    }

    companion object {
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun start(context: Context, type: String?, entry: String?, extra: String?, from: String) {
            // Only entry or from reaches the screen: entry when it is not null, else from; for
            // example, a null entry with from "home" shows home.
            context.startActivity(Intent(context, AliPayActivity::class.java).putExtra(EXTRA_FROM, entry ?: from))
        }
    }
}
