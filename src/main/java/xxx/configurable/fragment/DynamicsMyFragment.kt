/*
 * Builds this page from remote page configs and passes resume events on to the cards that need
 * them. initView calls loadCards. loadCards takes the first config with displayPlace 2 whose
 * network condition fits the current connection. It sorts that config's cards and adds a headline
 * view and a body view for each card to cardContainer. While doing this it records whether any
 * wifi-list or ad card was added. resumeCards reads those flags to decide whether to walk the
 * container. Both onResume and onLazyLoad call resumeCards, at most once per 500 ms.
 */
package xxx.configurable.fragment

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentDynamicsMyBinding
import com.yy.common.utils.LogUtils2
import xxx.configurable.card.AdCard
import xxx.configurable.card.CardGridLayout
import xxx.configurable.card.CardHeadline
import xxx.configurable.card.CardWifiListLayout
import xxx.configurable.utils.CardStyleHelper
import xxx.configurable.utils.MainPageManager
import xxx.feed.fragment.BaseFragment
import kotlin.math.abs

class DynamicsMyFragment : BaseFragment<FragmentDynamicsMyBinding>() {

    /**
     * Start time of the last resumeCards pass that ran. The initial 0 lets the first call through.
     */
    private var lastResumeTime = 0L
    /**
     * Set by loadCards and never cleared. While both flags are false, resumeCards skips walking
     * the container's children.
     */
    private var hasAdCardStyle = false
    private var hasWifiListCardStyle = false

    override fun applyStatusBar(from: Int) {
        LogUtils2.d(TAG, "updateStatusBarBg from= $from")
        activity?.run {
            // Light or dark status bar icons come from a boolean resource. The bar is then made
            // transparent.
            BarUtils.setStatusBarLightMode(this, this.resources.getBoolean(R.bool.dynamics_my_page_statusBar_light_mode))
            BarUtils.transparentStatusBar(this)
        }
    }

    override fun initView(view: View?) {
        loadCards()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamics_my
    }

    fun loadCards() {
        val mainPageConfigs = MainPageManager.getInstance().pages
        LogUtils2.d(
            TAG,
            "mainPageConfigs = " + mainPageConfigs?.size + " , context = " + context
        )
        // Nothing is built when the config list is null or empty, or when the fragment has no
        // context.
        if (!mainPageConfigs.isNullOrEmpty() && context != null) {
            // Leaves loadCards when the binding or its container is null.
            binding?.cardContainer ?: return
            for (mainPageBean in mainPageConfigs) {
                LogUtils2.d(TAG, "displayPlace = " + mainPageBean?.displayPlace)
                if (mainPageBean != null
                    && mainPageBean.displayPlace == 2/*我*/) {
                    // defaults to mobile data
                    var currentNetworkType = 2
                    val networkType = NetworkUtils.getNetworkType()
                    if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                        currentNetworkType = 3/*无网络状态*/
                    } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                        currentNetworkType = 1/*wifi*/
                    }

                    val cards = mainPageBean.cards
                    // a missing condition list skips the page, an empty one allows every network
                    if (cards.isNullOrEmpty()
                        || (mainPageBean.useCondition?.isEmpty() != true
                                && mainPageBean.useCondition?.contains(currentNetworkType) != true)) {
                        continue
                    }
                    // The comparator subtracts sort values, giving ascending order. Sorts 3 and 1
                    // put the card with sort 1 first.
                    cards?.sortWith { cardBean, cardBean2 -> cardBean.sort - cardBean2.sort }
                    for (cardBean in cards) {
                        // A headline is added only for styles 1 to 5. Any other style is logged,
                        // but the card's body below is still handled.
                        if (cardBean.headlineStyle != 6
                            && (cardBean.headlineStyle in 1..5)
                        ) {
                            context?.let { binding?.cardContainer?.addView(CardHeadline(it, cardBean)) }
                        } else {
                            LogUtils2.d(
                                TAG,
                                "头部类型不支持 headlineStyle = ${cardBean.headlineStyle}"
                            )
                        }

                        // The first matching style check picks the body, so each card adds at most
                        // one body view.
                        if (CardStyleHelper.isGridCardStyle(cardBean.cardStyle)) {
                            context?.let {
                                binding?.cardContainer?.addView(
                                    CardGridLayout(
                                        it,
                                        cardBean,
                                        "mine"
                                    )
                                )
                            }
                        } else if (CardStyleHelper.isWifiListCardStyle(cardBean.cardStyle)) {
                            hasWifiListCardStyle = true
                            context?.let { binding?.cardContainer?.addView(CardWifiListLayout(it, cardBean)) }
                        } else if (CardStyleHelper.isAdCardStyle(cardBean.cardStyle)) {
                            hasAdCardStyle = true
                            context?.let {
                                // Ad cards get match-parent width and wrap-content height. Other
                                // bodies are added with the container's default layout params.
                                binding?.cardContainer?.addView(
                                    AdCard(
                                        it,
                                        cardBean.cardStyle
                                    ),
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                        } else {
                            LogUtils2.d(
                                TAG,
                                "暂不支持的卡片类型 cardStyle = ${cardBean.cardStyle}"
                            )
                        }
                    }
                    // Only the first matching config is built. Later configs with displayPlace 2
                    // are never read.
                    break
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils2.d(TAG, "=DynamicsFragment= onResume")
        resumeCards()
    }

    /**
     * This also calls resumeCards, so it can run close to onResume. The 500 ms gap in resumeCards
     * drops the second call.
     */
    override fun onLazyLoad(isFirstLoad: Boolean) {
        LogUtils2.d(TAG, "=DynamicsFragment= onFragmentResume isFirstLoad= $isFirstLoad")
        resumeCards()
    }

    /**
     * Synchronized, so reading and updating lastResumeTime happens as one step.
     */
    @Synchronized
    fun resumeCards() {
        val resumeTime = System.currentTimeMillis()
        // Example: calls at 1000 ms and 1300 ms mean the second is dropped. A call at 1600 ms
        // runs. abs also lets a clock jump backwards of more than 500 ms through.
        if(abs(resumeTime - lastResumeTime) > 500){
            lastResumeTime = resumeTime
            if (hasWifiListCardStyle || hasAdCardStyle) {
                binding?.cardContainer?.children?.forEach {
                    if (it is CardWifiListLayout) {
                        LogUtils2.d(TAG, "method = onResume, get wifi list view id")
                        it.onResume()
                    } else if (it is AdCard) {
                        LogUtils2.d(TAG, "AdCard onResume")
                        it.onResume()
                    }
                }
            }
        }
    }
}
