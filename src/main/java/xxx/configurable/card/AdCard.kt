package xxx.configurable.card

import android.content.Context
import android.widget.FrameLayout
import app.utils.AdConfigCallback
import app.utils.AdManager
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import xxx.data.CleanAdConfigBean

/** A card holding the mine page's native ad (place [AD_PLACE]), asked for again on each [onResume]; hidden while none shows. */
class AdCard(context: Context, private val cardStyle: Int) : FrameLayout(context) {
    init {
        visibility = GONE
    }

    fun onResume() {
        val width = resources.displayMetrics.widthPixels
        AdManager.loadAd(context, AdManager.TYPE_NATIVE, AD_PLACE, width, "mine_card_$cardStyle", null, object : AdConfigCallback {
            override fun onAdResult(success: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
                if (success) AdManager.showAd(adScene, this@AdCard, false, true)
            }
        })
    }

    companion object {
        const val AD_PLACE = 10
    }
}
