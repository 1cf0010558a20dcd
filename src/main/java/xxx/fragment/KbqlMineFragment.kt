/*
 * Loads the VIP price list, lets the user pick a price and a pay way, and runs the purchase from
 * sign-in through order creation to the post-payment refresh. getVipData filters the fetched
 * periods into mPriceAdapter and preselects the first one, which sets mPayWay and the recharge
 * text. A purchase goes startPay, then ensureUserAndPay (which signs in first if no user is
 * cached), then an Alipay one-off, WeChat one-off or Alipay cycle order. Alipay success calls
 * paySuccessAfterUserInfo directly, while WeChat success arrives through wechatPayEvent on
 * EventBus. mAgreementState, mPayWay and mSeletPayItem are the state these steps share, and two
 * Disposables track the pending sign-in and refresh chains.
 */
package xxx.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentKbqlMineBinding
import com.yy.common.utils.DateUtils
import com.yy.common.utils.DeviceUtils
import com.yy.common.utils.LogUtils2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xxx.a.activity.AliPayActivity
import xxx.a.activity.WebViewActivity
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import xxx.adapter.VipPriceAdapter
import xxx.adapter.VipPriceHolder
import app.utils.AdManager
import xxx.constant.ShowWayConstants
import xxx.data.MemberPeriodDetail
import xxx.data.UserInfo
import xxx.data.VIPInfo
import xxx.dialog.PayTipDialog
import xxx.dialog.VipPayFailRecommendDialog
import xxx.event.RefreshDataEvent
import xxx.event.WechatPayResultEvent
import xxx.ktext.setOnClickListeners
import app.utils.CacheStatUtils
import app.utils.ClearProjectDataUtils
import app.utils.CsqlUtils
import app.utils.PayUtils
import app.utils.ToastHelper
import app.utils.UrlRouter
import app.utils.UserInfoUtils

/**
 * The "mine" page: VIP price list, pay-way label, agreement toggle and the settings, about,
 * cleanup and service entries. It registers on EventBus in onCreate and unregisters in
 * onDestroy.
 */
class KbqlMineFragment : BaseClearFragment<FragmentKbqlMineBinding>() {


    /**
     * Must be true before startPay goes on; set by the agreement icon and reset from the server
     * default in getVipData.
     */
    private var mAgreementState = false
    private var mVipPayFailRecommendDialog: VipPayFailRecommendDialog? = null
    /**
     * Created in onViewCreated, so it is null before the view exists and buy clicks do nothing
     * until then.
     */
    private var mPriceAdapter: VipPriceAdapter? = null
    private var mSeletPayItem: MemberPeriodDetail? = null// 选中的支付项目信息
    /**
     * Holds the 300 ms delayed user refresh started by paySuccessAfterUserInfo;
     * cancelDelayGetUserInfo disposes it.
     */
    private var mGetUserInfoDisposable: Disposable? = null
    /**
     * Holds the sign-in-then-pay chain from ensureUserAndPay; cancelGetUserInfo disposes it.
     */
    private var mDelayGetUserInfoDisposable: Disposable? = null
    /**
     * Last result of fetchVipInfo, stored even when null; its memberLevelConfig id is sent with
     * every order.
     */
    private var mVIPInfoData: VIPInfo? = null
    /**
     * Cleared on the first onResume and never set back to true by the shown code, except through
     * setFirstTime.
     */
    private var mFirstTime = true
    /**
     * Stays -1 until a price item is selected or preselected; startPay refuses to pay while it is
     * -1.
     */
    private var mPayWay = -1        // 1表示支付宝支付 2表示微信支付
    private var mIsNeedShowPayFailDialog = true // 针对支付失败挽留弹框，针对每次进来只展示一次
    private var mPayClickType = -1

    /**
     * Runs when the pay-way label is tapped. With no selected item nothing happens; a selected
     * item with no positive rechargeAmount is confirmed through PayTipDialog before
     * buySelectedItem runs.
     */
    private fun onBuyClick(view: View) {
        val seletItme = mPriceAdapter?.getSelectedDetail()
        if (seletItme != null) {
            val rechargeAmount = seletItme.rechargeAmount ?: 0.0
            // Items with a positive rechargeAmount only get a toast that depends on their payType
            // (1 or 2) and stop here. For example, rechargeAmount 9.9 with payType 1 shows the
            // Alipay-only toast and nothing is paid.
            if (rechargeAmount > 0){
                if (seletItme.payType == 1){
                    ToastHelper.showToast("该价格仅支持支付宝哦~")
                }else if (seletItme.payType == 2){
                    ToastHelper.showToast("该价格仅支持微信哦~")
                }
                return
            }
            val payTipDialog = PayTipDialog()
            payTipDialog.show(mContext, mPayWay, object : PayTipDialog.OnPayTipCallback {
                override fun onConfirm() {
                    buySelectedItem(false)
                }
            })
        }
    }

    /**
     * mPayWay is not changed here, so the order still goes to whatever pay way the selected price
     * last set.
     */
    private fun onWechatClick(view: View) {
        mPayClickType = 2
        buySelectedItem(false)
    }

    /**
     * 选择/取消 同意协议
     */
    private fun onAgreementClick(view: View) {
        if (mAgreementState) {
            mAgreementState = false
            binding?.ivAgreement?.setImageResource(R.drawable.icon_vip_agreement_unselected)
        } else {
            mAgreementState = true
            binding?.ivAgreement?.setImageResource(R.drawable.icon_vip_agreement_selected)
        }
    }

    /**
     * The delay comes from the caller, which posts this 500 ms later; here the VIP data is simply
     * fetched again.
     */
    private fun refreshVipDelayed() {
        getVipData()
    }

    private fun onAliPayClick(view: View) {
        AliPayActivity.start(mContext,null,null,null,"我的页面")
    }

    /**
     * The banner shows only for the combination of VIP mode on and no signed-in user; every other
     * case hides it. It is rechecked on each onResume.
     */
    private fun updateAdBanner() {
        if (ClearProjectDataUtils.getInstance().isVip && !(UserInfoUtils.getInstance().isLogin)) {
            binding?.adBanner?.visibility = View.VISIBLE
        } else {
            binding?.adBanner?.visibility = View.GONE
        }
    }

    /**
     * Feeds ensureUserAndPay's Observable: it emits at most one UserInfo and then completes. The
     * item's type is passed to login as text.
     */
    private fun fetchUserForBuy(seletItme: MemberPeriodDetail, emitter: ObservableEmitter<UserInfo>) {
        val userId = UserInfoUtils.getInstance().userInfo?.id
        if (userId == null) {
            // When login returns null the emitter completes without onNext, so ensureUserAndPay
            // creates no order.
            UserInfoUtils.getInstance().login(mContext, null, seletItme.type.toString()) { userInfo ->
                if (userInfo != null) {
                    emitter.onNext(userInfo)
                }
                emitter.onComplete()
            }
        } else {
            emitter.onNext(UserInfoUtils.getInstance().userInfo!!)
            emitter.onComplete()
        }
    }

    private fun initOnClick() {
        // The clicked view is matched against the same binding fields passed in, so a view only
        // reacts if it was listed in the array.
        setOnClickListeners(arrayOf(binding?.settingsItem, binding?.aboutItem, binding?.cleanItem, binding?.serviceItem, binding?.adBanner)){
            when(it){
                binding?.settingsItem -> {
                    //设置
                    val intent = Intent(activity, SettingsActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                binding?.aboutItem -> {
                    //关于我们
                    val intent = Intent(activity, AboutActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity?.startActivity(intent)
                }
                binding?.cleanItem -> {
                    UrlRouter.openCleanPage(activity, true)
                }
                binding?.serviceItem -> {
                    val serviceUrl = ClearProjectDataUtils.getInstance().serviceUrl
                    LogUtils2.d(TAG, "vip我的客服 url地址:" + serviceUrl)
                    WebViewActivity.start(mContext,serviceUrl,true)
                }
                binding?.adBanner -> {
                    AliPayActivity.start(mContext,null,"首页右侧中间广告清理入口",null,"我的页面")
                }
            }
        }
    }

    /**
     * vipLayout and serviceItem are shown or hidden together depending on the VIP flag; the expiry
     * text is refreshed either way.
     */
    private fun updateVipViews() {
        // 会员功能展示
        if (ClearProjectDataUtils.getInstance().isVip) {
            binding?.vipLayout?.visibility = View.VISIBLE
            binding?.serviceItem?.visibility = View.VISIBLE
        } else {
            binding?.vipLayout?.visibility = View.GONE
            binding?.serviceItem?.visibility = View.GONE
        }
        refreshExpireText()
    }

    /**
     * Disposes the sign-in-then-pay chain, stored in mDelayGetUserInfoDisposable, only if it is
     * still live.
     */
    fun cancelGetUserInfo() {
        if (mDelayGetUserInfoDisposable != null && !mDelayGetUserInfoDisposable!!.isDisposed) {
            mDelayGetUserInfoDisposable!!.dispose()
        }
    }

    /**
     * Does nothing when there is no user or no expireTime, so the old text stays. memberType 4
     * shows a lifetime text; any other type shows the expiry date formatted as yyyy-MM-dd.
     */
    fun refreshExpireText() {
        UserInfoUtils.getInstance().userInfo?.expireTime?.let {
            if (UserInfoUtils.getInstance().userInfo?.memberType == 4){
                binding?.tvExpire?.text = "您已开通超级会员：终生有效"
            }else{
                binding?.tvExpire?.text = "会员有效期至 ${DateUtils.format(it.time, "yyyy-MM-dd")}"
            }
        }
    }

    fun setGetUserInfoDisposable(disposable: Disposable?) {
        mGetUserInfoDisposable = disposable
    }

    /**
     * Creates a one-off order; every field is passed as text, so a null id, aliUserId or config id
     * reaches createOrder as the text null. A failed order or a missing sign both end in the same
     * failure toast.
     */
    fun payByWechat(data: MemberPeriodDetail, payWay: Int) {// payWay:  1：支付宝 2：微信
        PayUtils.getInstance().createOrder(mContext,
            UserInfoUtils.getInstance().userInfo?.id,
            data.type.toString(),
            UserInfoUtils.getInstance().userInfo?.aliUserId.toString(),
            data.rechargePeriodType.toString(),
            data.rechargePeriod.toString(),
            data.amount.toString(),
            payWay.toString(),
            mVIPInfoData?.memberLevelConfig?.id.toString(),
            { sign ->
                if (sign != null && sign.sign != null) {
                    // No user refresh is started here; for WeChat that happens in wechatPayEvent
                    // once the result event with errorCode 0 arrives.
                    PayUtils.getInstance().wechatPay(mContext,sign.partnerId,sign.prepayId, sign.noncestr, sign.timestamp, sign.sign)
                } else {
                    ToastHelper.showToast("支付失败")
                }
            },
            { ToastHelper.showToast("支付失败") })
    }

    /**
     * Same order fields as payByWechat, but the Alipay success callback refreshes the user
     * directly through paySuccessAfterUserInfo with the item's type.
     */
    fun payByAlipay(data: MemberPeriodDetail, payWay: Int) {// payWay:  1：支付宝 2：微信
        PayUtils.getInstance().createOrder(mContext,
            UserInfoUtils.getInstance().userInfo?.id,
            data.type.toString(),
            UserInfoUtils.getInstance().userInfo?.aliUserId.toString(),
            data.rechargePeriodType.toString(),
            data.rechargePeriod.toString(),
            data.amount.toString(),
            payWay.toString(),
            mVIPInfoData?.memberLevelConfig?.id.toString(),
            { sign ->
                if (sign != null && sign.sign != null) {
                    PayUtils.getInstance().alipayPay(mContext,sign.sign,{ paySuccessAfterUserInfo(data.type) }, { ToastHelper.showToast("支付失败") })
                } else {
                    ToastHelper.showToast("支付失败")
                }
            },
            { ToastHelper.showToast("支付失败") })
    }

    fun getGetUserInfoDisposable(): Disposable? {
        return mGetUserInfoDisposable
    }

    /**
     * mPayWay takes any value, but the label changes only for 1 or 2. A payType of 3, for example,
     * is stored as 3, leaves the label as it was, and later makes ensureUserAndPay show the
     * unknown pay way toast.
     */
    fun updatePayWayUi(payWay: Int) {
        mPayWay = payWay
        when (payWay) {
            1 -> {
                binding?.tvPayWay?.text = "支付宝"
                binding?.tvPayWay?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_kbql_alipay),null,null,null)
            }
            2 -> {
                binding?.tvPayWay?.text = "微信"
                binding?.tvPayWay?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_kbql_wechat),null,null,null)
            }
        }
    }

    /**
     * Disposes the delayed post-payment refresh, stored in mGetUserInfoDisposable, if it is still
     * live.
     */
    fun cancelDelayGetUserInfo() {
        if (mGetUserInfoDisposable != null && !mGetUserInfoDisposable!!.isDisposed) {
            mGetUserInfoDisposable!!.dispose()
        }
    }

    fun getSeletPayItem(): MemberPeriodDetail? {
        return mSeletPayItem
    }

    fun getVipPayFailDialog(): VipPayFailRecommendDialog? {
        return mVipPayFailRecommendDialog
    }


    override fun applyStatusBar(type: Int) {
        activity?.let {
            BarUtils.transparentStatusBar(it)
        }
    }

    /**
     * 立即购买选中的项目
     */
    fun buySelectedItem(isAutoClick: Boolean) {
        // Returns quietly when no price is selected; otherwise the agreement and pay-way checks in
        // startPay decide whether payment starts.
        val seletItme = mPriceAdapter?.getSelectedDetail() ?: return
        startPay(seletItme, isAutoClick)
    }

    fun setVipPayFailDialog(vipPayFailRecommendDialog: VipPayFailRecommendDialog?) {
        mVipPayFailRecommendDialog = vipPayFailRecommendDialog
    }

    @SuppressLint("AutoDispose")
    fun paySuccessAfterUserInfo(type: Int?) {
        // Each new payment success drops a refresh still waiting from an earlier one, so only the
        // latest runs. After 300 ms the user is refreshed by the stored id, and then the expiry
        // text and the type-1 ad follow.
        cancelDelayGetUserInfo()
        mGetUserInfoDisposable = Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val userId = UserInfoUtils.getInstance().getSpString(mContext, "YY_USER_ID_SP")
            UserInfoUtils.getInstance().refreshUserInfo(mContext, userId) {
                refreshExpireText()
                showPayAd(type)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // A purchase whose sign-in is still pending does not go on to pay once the page is gone.
        cancelGetUserInfo()
    }

    override fun onResume() {
        super.onResume()
        LogUtils2.i("ZssmwDataUtils---", "KbqlMineFragment onResume mFirstTime：" + mFirstTime)
        // Only the first resume changes mFirstTime; the banner check runs on every resume.
        if (mFirstTime) {
            mFirstTime = false
        }
        updateAdBanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each selection updates the recharge text from the item's rechargeAmount and type, and
        // the pay way from its payType.
        mPriceAdapter = VipPriceAdapter(mContext)
        mPriceAdapter!!.setOnPriceSelectListener(object : VipPriceAdapter.OnPriceSelectListener {
            override fun onPriceSelected(position: Int, priceInfo: MemberPeriodDetail, holder: VipPriceHolder) {
                updateRechargeInfo(priceInfo.rechargeAmount,priceInfo.type)
                updatePayWayUi(priceInfo.payType)

            }
        })
        binding?.priceList?.adapter = mPriceAdapter
        binding?.ivAgreement?.setOnClickListener { onAgreementClick(it) }
        binding?.aliPayItem?.setOnClickListener { onAliPayClick(it) }
        // The pay-way label is the buy button: tapping it goes through onBuyClick.
        binding?.tvPayWay?.setOnClickListener { onBuyClick(it) }
        binding?.wechatItem?.setOnClickListener { onWechatClick(it) }
        binding?.tvVipDate?.setText(DeviceUtils.getModel() + " " + DeviceUtils.getBrand())

        // 缓存信息
        binding?.tvStat?.text = CacheStatUtils.getInstance().totalSize.toString()
        // The VIP views update 500 ms after view creation, posted on vipLayout, so nothing is
        // posted if the binding is null.
        binding?.vipLayout?.postDelayed({
            updateVipViews()
        },500)
        getVipData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDataEvent(data: RefreshDataEvent?) {
        LogUtils2.d(TAG, "刷新数据 refreshDataEvent")
        refreshExpireText()
        // The expiry text updates at once; the price list is refetched 500 ms later, which also
        // resets the agreement state.
        binding?.vipLayout?.postDelayed({
            refreshVipDelayed()
        },500)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wechatPayEvent(data: WechatPayResultEvent?){
        LogUtils2.d(TAG, "微信支付结果errorCode:${data?.errorCode.toString()}")
        if (data != null) {
            // A null or non-zero errorCode is only logged. Zero counts as success and refreshes
            // the user for the item recorded in startPay.
            if (data.errorCode == null || data.errorCode != 0){
                LogUtils2.d(TAG, "微信支付 失败 errorCode:${data.errorCode}")
            }else{
                LogUtils2.d(TAG, "微信支付 成功")
                if (mSeletPayItem != null){
                    paySuccessAfterUserInfo(mSeletPayItem?.type)
                }else{
                    LogUtils2.d(TAG, "微信支付 收到回调之后，支付时候的数据为空")
                    mSeletPayItem?.let {
                        showPayFailOnce(it)
                    }
                }
            }
        }
    }

    fun setPayWay(mPayWay: Int) {
        this.mPayWay = mPayWay
    }

    fun showPayFailOnce(mSeletPayItem: MemberPeriodDetail) {
        // Only items of type 1 qualify, and the dialog shows once per fragment instance because
        // the flag is never set back.
        if (mSeletPayItem?.type == null || mSeletPayItem.type != 1){
            return
        }
        if (mIsNeedShowPayFailDialog){
            mIsNeedShowPayFailDialog = false
            showPayFailRecommend(mSeletPayItem)
        }
    }

    fun showPayAd(payType: Int?) {
        // Only a type 1 purchase shows an ad after payment; any other or null type shows nothing.
        if (payType != null && payType == 1) {
            AdManager.showAd(100131, null, activity, ShowWayConstants.showWay)
        }
    }

    fun updateRechargeInfo(rechargeAmount: Double?, type: Int?) {
        // The text is drawn into tvRechargeInfo with the color #E3AB62; the three trailing
        // arguments are empty text.
        CsqlUtils.getInstance().showRechargeInfo(mContext,rechargeAmount, type,binding?.tvRechargeInfo,"#E3AB62","","","")
    }

    override fun initView(view: View?) {
        initOnClick()
    }

    fun setSeletPayItem(seletPayItem: MemberPeriodDetail?) {
        mSeletPayItem = seletPayItem
    }

    fun setVipInfoData(vipInfoData: VIPInfo?) {
        mVIPInfoData = vipInfoData
    }

    /**
     * Cycle orders also send rechargeAmount but no pay way, and always pay through Alipay; success
     * refreshes the user like the one-off Alipay path.
     */
    fun payAlipayCycle(data: MemberPeriodDetail) {
        PayUtils.getInstance().createCycleOrder(mContext,
            UserInfoUtils.getInstance().userInfo?.id,
            data.type.toString(),
            UserInfoUtils.getInstance().userInfo?.aliUserId.toString(),
            data.rechargePeriodType.toString(),
            data.rechargePeriod.toString(),
            data.amount.toString(),
            data.rechargeAmount.toString(),
            mVIPInfoData?.memberLevelConfig?.id.toString(),
            { sign ->
                if (sign != null && sign.sign != null) {
                    PayUtils.getInstance().alipayPay(mContext,sign.sign,{ paySuccessAfterUserInfo(data.type) }, { ToastHelper.showToast("支付失败") })
                } else {
                    ToastHelper.showToast("支付失败")
                }
            },
            { ToastHelper.showToast("支付失败") })
    }

    fun setDelayGetUserInfoDisposable(disposable: Disposable?) {
        mDelayGetUserInfoDisposable = disposable
    }

    fun isFirstTime(): Boolean {
        return mFirstTime
    }

    fun getPayWay(): Int {
        return mPayWay
    }
    fun getVipData() {
        // 获取vip价格等信息
        UserInfoUtils.getInstance().fetchVipInfo(mContext){ data ->
            setVipInfoData(data)
            // mVIPInfoData was already replaced above, even with null; the list is saved and
            // filtered only when the period details exist.
            if (data != null && data.memberLevelConfig != null && data.memberLevelConfig!!.memberPeriodDetails != null) {
                ClearProjectDataUtils.getInstance().saveVipInfo(data)
                val mutableList = data.memberLevelConfig!!.memberPeriodDetails!!
                // 购买过尝鲜的用户去除类型 1，否则去除类型 2
                if (UserInfoUtils.getInstance().userInfo?.hasPurchaseTrial != null && UserInfoUtils.getInstance().userInfo?.hasPurchaseTrial == 1 && mutableList.size > 0){
                    // The loop breaks right after remove because removing from a list while a for
                    // loop walks it throws on the next step. Only the first match goes: with types
                    // [1,2,3,4] a trial buyer keeps [2,3,4].
                    for (memberPeriodDetail in mutableList) {
                        if (memberPeriodDetail?.type != null && memberPeriodDetail.type == 1) {
                            mutableList.remove(memberPeriodDetail)
                            break
                        }
                    }
                }else{
                    for (memberPeriodDetail in mutableList) {
                        if (memberPeriodDetail?.type != null && memberPeriodDetail.type == 2) {
                            mutableList.remove(memberPeriodDetail)
                            break
                        }
                    }
                }

                // 去除类型 4，默认选中第一个
                if (mutableList.size > 0) {
                    // Type 4 is removed the same way, first match only. Continuing the example,
                    // [2,3,4] becomes [2,3] and the type 2 item is preselected; a non-trial user
                    // gets [1,3] with type 1 preselected.
                    for (memberPeriodDetail in mutableList) {
                        if (memberPeriodDetail?.type != null && memberPeriodDetail.type == 4) {
                            mutableList.remove(memberPeriodDetail)
                            break
                        }
                    }
                    // The first remaining item, if one remains, becomes the default. Its payType sets
                    // mPayWay and its rechargeAmount the recharge text.
                    if (mutableList.size > 0) {
                        mutableList[0].select = 1
                        updatePayWayUi(mutableList[0].payType)
                        updateRechargeInfo(mutableList[0].rechargeAmount,mutableList[0].type)
                    }
                }
                // The adapter receives the list even when it is empty, so the list clears when all
                // items were filtered out.
                mPriceAdapter?.setData(mutableList)
            }
            // Every successful fetch overwrites the user's own agreement choice with the server
            // default, which is false when that default is null.
            if (data != null && data.memberLevelConfig != null){
                // 默认选择协议
                setAgreementState(data.memberLevelConfig!!.defaultSelectProtocol ?: false)
            }

        }
    }

    /**
     * Keeps the flag and the icon in step; onAgreementClick toggles the same pair.
     */
    fun setAgreementState(agreementState: Boolean) {
            mAgreementState = agreementState
        if (mAgreementState){
            binding?.ivAgreement?.setImageResource(R.drawable.icon_vip_agreement_selected)
        }else{
            binding?.ivAgreement?.setImageResource(R.drawable.icon_vip_agreement_unselected)
        }
    }

    @SuppressLint("AutoDispose")
    fun ensureUserAndPay(seletItme: MemberPeriodDetail) {
        // A sign-in chain from an earlier tap is disposed first, so only one purchase waits on
        // sign-in at a time; onSubscribe then stores the new one.
        cancelGetUserInfo()
        // fetchUserForBuy runs on the io scheduler while the results, and so the order creation,
        // are handled on the main thread.
        Observable.create<UserInfo> { emitter -> fetchUserForBuy(seletItme, emitter) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<UserInfo> {
            override fun onSubscribe(d: Disposable) {
                setDelayGetUserInfoDisposable(d)
            }

            override fun onNext(info: UserInfo) {
                if (info.id?.isNotEmpty() == true){
                    UserInfoUtils.getInstance().saveUserId(mContext,info.id!!)
                }
                UserInfoUtils.getInstance().setUserInfo(info)
                // A positive rechargeAmount picks the Alipay cycle order whatever mPayWay is;
                // otherwise mPayWay picks the path. For example, rechargeAmount null with mPayWay
                // 2 goes to payByWechat.
                if ((seletItme.rechargeAmount ?: 0.0) > 0){
                    LogUtils2.d(TAG, "走周期性付款 seletItme.rechargeAmount：${seletItme.rechargeAmount}")
                    payAlipayCycle(seletItme)
                }else{
                    LogUtils2.d(TAG, "一次性付款 seletItme.rechargeAmount：${seletItme.rechargeAmount}")
                    if (getPayWay() == 1){
                        payByAlipay(seletItme,getPayWay())
                    }else if (getPayWay() == 2){
                        payByWechat(seletItme,getPayWay())
                    }else{
                        ToastHelper.showToast("未知支付方式")
                    }
                }
            }
            // Errors and completion are only logged, so a failed or cancelled sign-in ends with no
            // toast.
            override fun onError(e: Throwable) {
                LogUtils2.d(TAG, "")
            }

            override fun onComplete() {
                LogUtils2.d(TAG, "")
            }
        })
    }

    fun getDelayGetUserInfoDisposable(): Disposable?{
        return mDelayGetUserInfoDisposable
    }

    fun getVipInfoData(): VIPInfo? {
        return mVIPInfoData
    }

    /**
     * The dialog is created once and reused; retrying from it calls startPay again, so the
     * agreement and pay-way checks still apply.
     */
    fun showPayFailRecommend(seletItem: MemberPeriodDetail) {
        if (mVipPayFailRecommendDialog == null) {
            mVipPayFailRecommendDialog = VipPayFailRecommendDialog()
        }
        mVipPayFailRecommendDialog?.show(mContext, mPayWay, { startPay(seletItem, false) }, {}, {},"我的页面")
    }

    fun setFirstTime(mFirstTime: Boolean) {
        this.mFirstTime = mFirstTime
    }

    /**
     * Both the buy path and the retry from the fail dialog go through here; isAutoClick is not
     * used in the shown body.
     */
    fun startPay(item: MemberPeriodDetail, isAutoClick: Boolean) {
        if (!mAgreementState) {
            ToastHelper.showToast("请阅读并同意协议")
            return
        }
        if (mPayWay == -1) {
            ToastHelper.showToast("未知支付方式")
            return
        }

        // Recorded before sign-in so wechatPayEvent can find the item when the WeChat result
        // arrives later.
        mSeletPayItem = item
        ensureUserAndPay(item)
    }

    companion object{
        /**
         * Used as the log tag for every log call in this class except the one in onResume.
         */
        var TAG: String = "KbqlMineFragment---"
    }

}
