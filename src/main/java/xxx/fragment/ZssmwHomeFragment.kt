package xxx.fragment

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.BhsbwDataUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentZssmwHomeBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import xxx.data.CleanAdConfigBean
import xxx.feed.fragment.BaseFragment

/**
 * The Zssmw brand's home: a native ad under the page, and a feature the user unlocks one use at a
 * time by watching a reward video ([RewardAdCallback]); a disliked ad leaves ([ZssmwDislikeCallback]).
 */
class ZssmwHomeFragment : BaseFragment<FragmentZssmwHomeBinding>() {
    companion object {
        const val AD_NATIVE = 10
        const val TYPE_UNLOCK = 1
    }

    var unlockDialog: ConfirmDialog? = null
    var interactionDialog: ConfirmDialog? = null
    /** A native ad place to load once the reward video closes; -1 for none. */
    var pendingId = -1
    /** The type being unlocked; -1 for none. */
    var requestCode = -1
    var typeInfoAdapter: TypeInfoAdapter? = null

    override fun initView(view: View) {
        unlockDialog = ConfirmDialog(R.string.zssmw_unlock_tip)
        interactionDialog = ConfirmDialog(R.string.zssmw_retry_tip)
        typeInfoAdapter = TypeInfoAdapter(binding.tvUses, TYPE_UNLOCK)
        typeInfoAdapter?.refresh(BhsbwDataUtils.getAdCode())
        binding.btUnlock.setOnClickListener {
            requestCode = TYPE_UNLOCK
            unlockDialog?.show(activity) { showRewardAd() }
        }
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
        if (isFirstLoad) loadAd(AD_NATIVE)
    }

    fun getContextActivity(): Activity? = activity

    /** Asks for the reward video that unlocks one use. */
    fun showRewardAd() {
        val place = BhsbwDataUtils.getAdPosition()
        AdManager.loadAd(activity, AdManager.TYPE_REWARD, place, -1, "zssmw_unlock", null, RewardAdCallback(place, this))
    }

    /** Loads the native ad of place [id] into the ad container, which stays hidden when none comes. */
    fun loadAd(id: Int) {
        AdManager.loadAd(activity, AdManager.TYPE_NATIVE, id, -1, "zssmw_home", null, object : AdConfigCallback {
            override fun onAdResult(success: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
                val container = binding?.adContainer ?: return
                if (!success) {
                    container.visibility = View.GONE
                    return
                }
                ads?.firstOrNull()?.bindDislike(activity, ZssmwDislikeCallback(this@ZssmwHomeFragment))
                AdManager.showAd(adScene, container, false, true)
            }
        })
    }

    /** Shows the uses of [type] again after [delayMs]. */
    fun delayRefresh(type: Int, delayMs: Int) {
        binding?.root?.postDelayed({ typeInfoAdapter?.refresh(BhsbwDataUtils.getAdCode()) }, delayMs.toLong())
    }

    /** A message with confirm and cancel; confirm runs the action. */
    class ConfirmDialog(private val message: Int) {
        private var dialog: AlertDialog? = null

        fun show(activity: Activity?, onConfirm: () -> Unit) {
            activity ?: return
            dialog = AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(R.string.confirm) { _, _ -> onConfirm() }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        fun dismiss() {
            dialog?.dismiss()
        }
    }

    /** Shows how many uses of [type] are unlocked. */
    class TypeInfoAdapter(private val text: TextView, private val type: Int) {
        fun refresh(adCode: Int) {
            val uses = BhsbwDataUtils.getUtils().getUses(text.context, adCode, type)
            text.text = text.context.getString(R.string.zssmw_uses, uses)
        }
    }
}
