/*
 * Handles dislike events for a native ad in the home fragment. Cancel and selection are only
 * logged; when the dislike UI is shown, the ad is removed and its container is hidden.
 */
package xxx.fragment

import android.view.View
import com.vallaria.ad.main.DislikeInteractionCallback
import com.yy.common.utils.LogUtils2

class ZssmwDislikeCallback(private val fragment: ZssmwHomeFragment) : DislikeInteractionCallback {

    override fun onCancel() {
        LogUtils2.d("ZssmwDataUtils---", "原生广告 bindDislike onCancel")
    }

    override fun onSelected(position: Int, text: String, enforce: Boolean) {
        LogUtils2.d("ZssmwDataUtils---", "原生广告 bindDislike onSelected")
    }

    override fun onShow() {
        LogUtils2.d("ZssmwDataUtils---", "原生广告 bindDislike onShow")
        // hapus iklan dari UI
        fragment.binding?.adContainer?.removeAllViews()
        // GONE also frees the container's layout space; safe calls make this do nothing if binding
        // is null.
        fragment.binding?.adContainer?.visibility = View.GONE
    }

}
