/*
 * Hosts a short-video draw feed from the DPSdk content library, shown once the TTAdSdk ad library
 * is ready. initView either starts the content library at once or waits for ad-library init: for
 * one channel it runs that init itself, and otherwise it registers a callback on AdSdkInfo.
 * initVideoSdk builds a config whose privacy answers come from PermissionSettings, then inits and
 * starts DPSdk, retrying on failure within a small budget. On success, loadVideoWidget creates the
 * draw widget and puts its fragment into fl_video_container. The lifecycle overrides forward
 * visibility, resume and pause to that inner fragment, and do nothing until it exists.
 */
package xxx.fragment

import android.view.View
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.dp.DPPageState
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPPrivacyController
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dalrevex.clearmaster.R
import com.vallaria.ad.confusion.AdSdkInfo
import com.vallaria.ad.confusion.TTAdManagerHolder
import com.vallaria.ad.main.PermissionSettings
import com.yy.common.utils.LogUtils2
import app.base.InitApp
import app.utils.ChannelUtils

class ShortVideoFragment : BaseClearFragment<ViewBinding>() {

    /**
     * Stays null until a successful start reaches loadVideoWidget. Every forwarding override below
     * uses safe calls, so before that they only run the superclass code.
     */
    private var idpWidget: IDPWidget? = null
    /**
     * Counts calls to initVideoSdk for this fragment instance and is never reset here. Once it
     * passes 3, a later initView on the same instance also returns early without starting
     * anything.
     */
    private var videoSdkInitCount = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_short_video
    }

    /**
     * The from value is ignored, and handleStatusBar is empty, so this page makes no status bar
     * change of its own.
     */
    override fun applyStatusBar(from: Int) {
        handleStatusBar()
    }

    private fun handleStatusBar() {
        // do nothing
    }

    override fun initView(view: View) {
        // If the ad library already reports success, the content library starts directly from this
        // call.
        if (TTAdSdk.isInitSuccess()) {
            LogUtils2.i(TAG, "initVideoSdk isHasTouTiao")
            initVideoSdk()

        } else {

            // For channelCode095 this fragment starts the ad-library init itself, with pangleAppId
            // and two null arguments. Other channels only register a callback and rely on the init
            // being driven elsewhere.
            if (InitApp.getInstance().channelType == ChannelUtils.channelCode095) {
                TTAdManagerHolder.init(
                    InitApp.getAppContext(),
                    AdSdkInfo.getInstance().pangleAppId, null,
                    null , object :TTAdManagerHolder.InitCallback{
                        override fun success() {
                            LogUtils2.i(TAG, "initVideoSdk TouTiao init success =2=")
                            initVideoSdk()
                        }

                        // A failed init is only logged and never retried, so the feed container
                        // stays empty for this view.
                        override fun fail(code: Int, errorMsg: String?) {
                            LogUtils2.i(
                                TAG,
                                "initVideoSdk fail code = $code, errorMsg = $errorMsg"
                            )
                        }

                    })
            } else {

                // Same success path as the branch above: initVideoSdk runs from the callback. When
                // that callback fires is decided inside AdSdkInfo.
                AdSdkInfo.getInstance().setTTInitCallback(
                    object : AdSdkInfo.TTInitCallback {
                        override fun success() {
                            LogUtils2.i(TAG, "initVideoSdk TouTiao init success =2=")
                            initVideoSdk()
                        }

                        override fun fail(code: Int, errorMsg: String?) {
                            LogUtils2.i(
                                TAG,
                                "initVideoSdk fail code = $code, errorMsg = $errorMsg"
                            )
                        }
                    })

            }
        }
    }

    /**
     * The counter is raised before any other check. Calls one to three proceed; on the fourth call
     * the count becomes 4, which is above 3, so it logs and returns.
     */
    private fun initVideoSdk() {
        // 最多尝试初始化3次
        videoSdkInitCount++
        if (videoSdkInitCount > 3) {
            LogUtils2.d(TAG, "initVideoSdk 初始化 小视频 sdk已经达到3次，不能再初始化了")
            return
        }

        // With no context, nothing is initialised, but the attempt has still used up one of the
        // three.
        context?.let {
            val builder: DPSdkConfig.Builder = DPSdkConfig.Builder()
                // 是否打印Log
                .debug(false)
                // 隐私信息控制
                .privacyController(object : IDPPrivacyController() {
                    override fun isCanUsePhoneState(): Boolean {
                        return PermissionSettings.isCanUsePhoneState()
                    }
                    override fun isCanUseAndroidId(): Boolean {
                        return PermissionSettings.isCanUseAndroidId()
                    }
                    override fun getImei(): String? {
                        return super.getImei()
                    }
                    override fun getAndroidId(): String? {
                        return super.getAndroidId()
                    }
                    override fun getImsi(): String? {
                        return super.getImsi()
                    }
                    override fun isTeenagerMode(): Boolean {
                        return super.isTeenagerMode()
                    }

                    override fun isCanUseMac(): Boolean {
                        return PermissionSettings.isCanUseLocation()
                    }

                    override fun isCanUseOperatorInfo(): Boolean {
                        return PermissionSettings.isCanUsePhoneState()
                    }

                    override fun isCanUseSerialNumber(): Boolean {
                        return PermissionSettings.isCanUsePhoneState()
                    }

                    override fun isCanUseOAID(): Boolean {
                        return PermissionSettings.isCanUsePhoneState()
                    }

                    override fun isCanUseICCID(): Boolean {
                        return PermissionSettings.isCanUsePhoneState()
                    }

                    override fun isCanUseGAID(): Boolean {
                        return PermissionSettings.isCanUsePhoneState()
                    }
                })
            val config: DPSdkConfig = builder.build()
            // The settings file name is built from pangleAppId; an id of 123 gives
            // SDK_Setting_123.json. Init must come before start, which follows directly.
            DPSdk.init(
                it,
                "SDK_Setting_" + AdSdkInfo.getInstance().pangleAppId + ".json",
                config
            )
            DPSdk.start { isSuccess: Boolean, message: String ->
                LogUtils2.d(TAG, "initVideoSdk 小视频sdk初始化情况 isSuccess:$isSuccess, message:$message")

                // A failed start re-runs the whole init with a fresh config. The counter above is
                // the only thing that stops the loop. A page that has left its screen meanwhile
                // loads no feed.
                if (!isSuccess) {
                    initVideoSdk()
                } else if (isAdded) {
                    // Only an attached fragment can use childFragmentManager, which
                    // loadVideoWidget needs.
                    loadVideoWidget()
                }
            }

        }

    }

    private fun loadVideoWidget() {
        val factory = DrawWidgetFactory.getInstance()
        // createDraw may return null, in which case no visibility hint is set and no transaction
        // is made.
        idpWidget = factory.createDraw(
            DPWidgetDrawParams.obtain()
                .adOffset(49)
                .titleTopMargin(15)
                .hideClose(true, null)
                .listener(object : IDPDrawListener {
                    override fun onDPClose() {
                        LogUtils2.d(TAG,"onDPClose")
                    }

                    override fun onDPVideoOver(map: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPVideoOver")
                    }

                    override fun onDPVideoPlay(map: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPVideoPlay")
                    }

                    override fun onDPVideoPause(map: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPVideoPause")
                    }

                    override fun onDPVideoContinue(map: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPVideoContinue")
                    }

                    override fun onDPPageChange(position: Int) {
                        LogUtils2.d(TAG,"onDPPageChange: $position")
                    }

                    override fun onDPVideoCompletion(map: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPVideoCompletion: ")
                    }

                    override fun onDPRefreshFinish() {
                        LogUtils2.d(TAG,"onDPRefreshFinish")
                    }

                    override fun onDPClickAvatar(extra: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPClickAvatar")
                    }

                    override fun onDPClickAuthorName(extra: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPClickAuthorName")
                    }

                    override fun onDPClickLike(isLike: Boolean, extra: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPClickLike")
                    }

                    override fun onDPClickComment(extra: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPClickComment")
                    }

                    override fun onDPClickShare(extra: Map<String, Any>) {
                        LogUtils2.d(TAG,"onDPClickShare $extra" )
                    }

                    override fun onDPPageStateChanged(pageState: DPPageState) {
                        LogUtils2.d(TAG,"onDPPageStateChanged pageState = $pageState")
                    }

                    override fun onDPRequestStart(extra: Map<String, Any>?) {
                        LogUtils2.d(TAG,"onDPRequestStart")
                    }

                    override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
                        LogUtils2.d(TAG,"onDPRequestSuccess")
                    }

                    override fun onDPRequestFail(code: Int, msg: String, extra: Map<String, Any>?) {
                        LogUtils2.d(TAG,"onDPRequestFail")
                    }

                }))?.apply {
               // The new widget fragment is marked visible straight away, whatever this fragment's
               // own hint is. A later setUserVisibleHint call overwrites it.
               this.fragment?.userVisibleHint = true
        }
        // replace removes any fragment already in the container, so a second load swaps in the new
        // widget. commitAllowingStateLoss avoids the exception a normal commit throws after state
        // has been saved.
        idpWidget?.let { widget ->
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_video_container, widget.fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Keeps the inner feed fragment's visibility hint in step with this one once the widget
     * exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        idpWidget?.fragment?.userVisibleHint = isVisibleToUser
    }

    /**
     * Calls the inner fragment's onHiddenChanged directly so it sees show and hide changes made on
     * this fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        idpWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Resume and pause are passed on only after this fragment's own super call, so the inner
        // fragment follows the host's state.
        idpWidget?.fragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        idpWidget?.fragment?.onPause()
    }

}
