/*
 * Asks the user to confirm payment with a message that names the pay way. Only the confirm button
 * calls back; cancel just closes.
 */
package xxx.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dalrevex.clearmaster.R

/** Asks the user to confirm paying with the chosen pay way (1 Alipay, 2 WeChat). */
class PayTipDialog {
    interface OnPayTipCallback {
        fun onConfirm()
    }

    fun show(context: Context, payWay: Int, callback: OnPayTipCallback) {
        // Any payWay other than 2, including 0 or an unknown value, reads as Alipay.
        val way = context.getString(if (payWay == 2) R.string.pay_way_wechat else R.string.pay_way_alipay)
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.pay_tip, way))
            .setPositiveButton(R.string.confirm) { _, _ -> callback.onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
