package xxx.widget

import android.app.Activity
import android.app.Dialog

/** A dialog of the given layout shown while something loads; it cannot be cancelled. */
class LoadingDialog(private val activity: Activity?, private val layoutId: Int) {
    var dialog: Dialog? = null
        private set

    fun show() {
        val host = activity ?: return
        if (host.isFinishing) return
        dialog = dialog ?: Dialog(host).apply {
            setContentView(layoutId)
            setCancelable(false)
        }
        dialog?.show()
    }
}
