/*
 * Declares what a picture-repair screen implements: starting a repair from a type and an optional
 * URL, showing progress and results, retrying, and reporting repair time from a start timestamp.
 */
package app.base

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import org.libpag.PAGView

interface PictureRepairView {

    fun pictureRepair(type: String, url: String?)

    fun showRepairing(url: String?)

    fun showRepairAfter(url: String?)

    fun setState(state: Int)

    /**
     * Every widget parameter is nullable, so implementations must handle absent views.
     */
    fun setItemState(
        view: View?,
        tvName: TextView?,
        pagView: PAGView?,
        progress: ProgressBar?,
        complete: ImageView?,
        name: String,
        proValue: Int,
        state: Int
    )

    fun getStateByType(): Int

    fun resultSwitch()

    fun cameraAgain()

    fun repairAgain()

    fun uploadRepairTime(startTime: Long)

    fun identifyingByNormal()

    fun identifyingByRecommend()

    fun showRepairingAnima()

    fun closeRepairingAnima()
}
