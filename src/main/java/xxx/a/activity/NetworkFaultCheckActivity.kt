package xxx.a.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import xxx.data.CleanExtraBean
import xxx.data.NetworkFaultItemBean

/** The check of one network fault: the fault it is started with, under its name. */
class NetworkFaultCheckActivity : ToolPageActivity() {
    companion object {
        private const val EXTRA_ITEM = "item"

        /** Opens the check of [item]; [from], [source] and [extra] tell where from, which this plain page does not show. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun start(activity: Activity, from: String, source: String, extra: CleanExtraBean, item: NetworkFaultItemBean) {
            activity.startActivity(Intent(activity, NetworkFaultCheckActivity::class.java).putExtra(EXTRA_ITEM, item))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item = intent.getSerializableExtra(EXTRA_ITEM) as NetworkFaultItemBean?
        binding.tvTitle.text = item?.name.orEmpty()
    }
}
