/*
 * Offers a retry after a failed payment. Retry and cancel each call their own callback, and
 * onDismiss runs whenever the dialog closes, including after either button.
 */
package xxx.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dalrevex.clearmaster.R

/** After a failed payment: try again, or give up. */
class VipPayFailRecommendDialog {
    fun show(context: Context, payWay: Int, onRetry: () -> Unit, onCancel: () -> Unit, onDismiss: () -> Unit, from: String) {
        AlertDialog.Builder(context)
            .setMessage(R.string.pay_fail_recommend)
            .setPositiveButton(R.string.pay_retry) { _, _ -> onRetry() }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
