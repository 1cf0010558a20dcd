/*
 * Shows a grid of recognition types, each carrying an adNum count, and opens the custom camera for
 * a type when its count is positive; otherwise an unlock dialog leads to an ad, and closing that
 * ad credits the type and opens the camera. The type list lives in the shared
 * BhsbwDataUtils.getTypeList(), which initData fills once from the cache or the network and
 * onResume re-reads into the adapter on later visits. mSelectType carries the type chosen in the
 * dialog over to the ad's close callback. A second ad, for scene 176, is shown in adContainer when
 * its config is valid.
 */
package xxx.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentBhsbwBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.DensityUtils
import com.yy.common.utils.LogUtils2
import xxx.a.activity.CustomCameraActivity
import xxx.adapter.BhsbwTypeInfoAdapter
import xxx.adapter.BhsbwTypeInfoHolder
import app.base.InitApp
import xxx.constant.ShowWayConstants
import xxx.data.BhsbwTypeInfo
import xxx.data.CleanAdConfigBean
import xxx.dialog.UnlockDialog
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.BhsbwDataUtils
import app.utils.ConfigUtils

class BhsbwHomeFragment : BaseClearFragment<FragmentBhsbwBinding>(), View.OnClickListener {
    var mAdapter: BhsbwTypeInfoAdapter? = null
    var mUnLockDialog: UnlockDialog? = null
    /**
     * -1 means no type has been picked in the unlock dialog; onAdClose does nothing while it holds
     * this value.
     */
    var mSelectType = -1
    /**
     * Makes the first onResume skip its refresh, because initData already loads the list for the
     * first showing.
     */
    var mFirstTime = true
    override fun initView(view: View) {
        BarUtils.transparentStatusBar(requireActivity())
        mUnLockDialog = UnlockDialog()
        mUnLockDialog!!.setCancelable(true)
        binding?.tvImmediateUse?.setOnClickListener(this)
        binding?.imgCamera?.setOnClickListener(this)
        binding?.imgBannerBg?.setOnClickListener(this)
        mAdapter = BhsbwTypeInfoAdapter(mContext)
        binding?.recyclerView?.setAdapter(mAdapter)
        mAdapter?.setOnItemClickListener(object : BhsbwTypeInfoAdapter.OnItemClickListener {
            override fun onItemClick(
                position: Int,
                data: BhsbwTypeInfo,
                holder: BhsbwTypeInfoHolder
            ) {
                // A positive adNum lets the type open at once; zero or less sends the user through
                // the unlock dialog and ad first.
                if (data.adNum > 0) {
                    var type = 1
                    // Types 2 to 7 pass through unchanged, and every other value becomes 1. For
                    // example, type 9 gives 1, and so does type 0. Type 0 reaches the camera only
                    // through checkCommonType.
                    when (data.type) {
                        2 -> type = 2
                        3 -> type = 3
                        4 -> type = 4
                        5 -> type = 5
                        6 -> type = 6
                        7 -> type = 7
                        else -> {}
                    }
                    startCustomCamera(type)
                } else {
                    // The type is stored before the ad loads, so onAdClose knows which type to
                    // credit and open.
                    mUnLockDialog?.show(mContext) {
                        mSelectType = data.type
                        showImageRecognitionAd()
                    }
                }
            }
        })
    }

    override fun applyStatusBar(from: Int) {
        BarUtils.transparentStatusBar(requireActivity())
        BarUtils.setStatusBarLightMode(requireActivity(), false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_immediate_use -> checkCommonType()
            R.id.img_camera -> checkCommonType()
            R.id.img_banner_bg -> checkCommonType()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils2.d("ZssmwDataUtils---", "BhsbwHomeFragment onHiddenChanged")
    }

    override fun onResume() {
        super.onResume()
        LogUtils2.d("ZssmwDataUtils---", "BhsbwHomeFragment onResume")
        // Refreshes from the shared list so that counts changed elsewhere show up when the user
        // returns.
        if (!mFirstTime) {
            mAdapter?.updateData(BhsbwDataUtils.getTypeList())
        }
        mFirstTime = false
    }

    /**
     * Handles the three common entry points as type 0. The loop looks for the type-0 entry. If the
     * list has none, type1Num stays -1 and the unlock path is taken, just as it is for an adNum of
     * 0.
     */
    fun checkCommonType() {
        if (BhsbwDataUtils.getTypeList() != null) {
            var type1Num = -1
            for (info in BhsbwDataUtils.getTypeList()) {
                if (info.type == 0) {
                    type1Num = info.adNum
                    break
                }
            }
            if (type1Num > 0) {
                startCustomCamera(0);
            } else {
                mUnLockDialog?.show(mContext) {
                    mSelectType = 0
                    showImageRecognitionAd()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }


    /**
     * Requests the scene-176 ad, then fills the adapter from loadTypeData.
     */
    private fun initData() {
        showInterstitialAd("首页", 176)

        loadTypeData {
            mAdapter?.updateData(it)
        }
    }

    /**
     * Reads the cached list first and goes to the network only when the cache returns null. On
     * both paths the adapter receives the new dataList before the same items are appended to the
     * shared type list.
     */
    private fun loadTypeData( callBack: (data: java.util.ArrayList<BhsbwTypeInfo>) -> Unit) {
        val spUtils = BhsbwDataUtils.getUtils()
        var list = spUtils.getCachedTypeList(mContext)
        var dataList: ArrayList<BhsbwTypeInfo> = ArrayList<BhsbwTypeInfo>()
        if (list == null) {
            LogUtils2.d("ZssmwDataUtils---", "类型数据-- 从网络获取数据")
            // When the fetch yields null, the callback never runs, so the adapter and the shared
            // list stay as they were. A non-null result is saved, shown and then passed to
            // updateTypeData.
            BhsbwDataUtils.getUtils().fetchTypeData(mContext) {
                it?.let {
                    BhsbwDataUtils.getUtils().saveTypeData(mContext, it)
                    dataList.addAll(it)
                    callBack(dataList)
                    BhsbwDataUtils.getTypeList().addAll(dataList)
                    BhsbwDataUtils.getUtils().updateTypeData(mContext, dataList)
                }
            }
        } else {
            LogUtils2.d("ZssmwDataUtils---", "类型数据-- 从sp中获取")
            // Only the cached path is wrapped. An exception here is printed and nothing further is
            // done, so the callback or the append may be skipped.
            try {
                dataList.addAll(list)
                callBack(dataList)
                BhsbwDataUtils.getTypeList().addAll(dataList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * @param pager   页面
     * @param adScene 广告场景
     */
    private fun showInterstitialAd(pager: String, adScene: Int) {
        // No ad is requested unless the config for slot 2 and this scene passes isAdConfigValid.
        val adConfig: CleanAdConfigBean? =
            ConfigUtils.getInstance().getCleanAdConfig(2, adScene)
        // The ad is requested only when isAdConfigValid accepts the config for slot 2 and this
        // scene; otherwise the method does nothing.
        val checkConfig: Boolean =
            ConfigUtils.getInstance().isAdConfigValid(adConfig, adScene)
        if (checkConfig) {
            // Ad width is the screen width less a 20dp margin. For example, 1080px at density 3
            // gives 1080 - 60 = 1020px.
            val width: Int =
                ScreenUtils.getScreenWidth() - DensityUtils.dp2px(InitApp.getAppContext(), 20f)


            AdManager.loadAd(
                context,
                2,
                adScene,
                width,
                "tools_$pager",
                null,
                object : AdConfigCallback {

                    override fun onAdResult(
                        isSuccess: Boolean,
                        yoyoAdList: List<YoYoAd>?,
                        sdkInfo: SdkInfo?,
                        errMsg: String?,
                        adPlace: Long,
                        adFrom: String?,
                        data: CleanAdConfigBean?,
                        adScene: Int
                    ) {
                        Log.e("----isSuccess----", "-----${isSuccess}")
                        // The result can arrive after the host activity has gone, so drawing into
                        // its views is skipped in that case.
                        if (mContext == null || mContext.isDestroyed) {
                            return
                        }
                        AdManager.showAd(
                            adScene,
                            binding?.adContainer,
                            false,
                            true
                        )
                    }
                })
        }
    }

    /**
     * Loads the slot-3 ad for scene 197, which unlocks the type picked in the dialog, and shows it
     * with the IMAGE_RECOGNITION show way.
     */
    private fun showImageRecognitionAd() {
        val scene = 197
        AdManager.loadAd(
            mContext,
            3,
            scene,
            -1,
            "图片识别",
            listOf(2, 3),
            object : AdConfigCallback {

                override fun onAdResult(
                    bool: Boolean,
                    data: List<YoYoAd>?,
                    type: SdkInfo?,
                    itemContent: String?,
                    info: Long,
                    pager: String?,
                    totalNumInfo: CleanAdConfigBean?,
                    adType: Int
                ) {
                    super.onAdResult(
                        bool,
                        data,
                        type,
                        itemContent,
                        info,
                        pager,
                        totalNumInfo,
                        adType
                    )
                    LogUtils2.d(
                        "ZssmwDataUtils---",
                        "请求插屏 adRequestComplete:$bool, errMsg:$itemContent"
                    )
                    // The ad is shown only after a successful load; a failed load only logs.
                    if (bool) {
                        AdManager.showAd(
                            scene,
                            totalNumInfo,
                            mContext,
                            ShowWayConstants.IMAGE_RECOGNITION
                        )
                    }
                }

                override fun onAdClose(
                    adItem: SdkInfo?,
                    adScene: Int,
                    data: CleanAdConfigBean?,
                    adType: Int
                ) {
                    super.onAdClose(adItem, adScene, data, adType)
                    // Closing the ad credits mSelectType through updateAdData on the shared list
                    // and dismisses the dialog. It then pushes the updated list to the adapter and
                    // opens the camera for that type.
                    if (mSelectType != -1) {
                        mUnLockDialog?.dismiss()
                        BhsbwDataUtils.getUtils()
                            .updateAdData(
                                mContext,
                                BhsbwDataUtils.getTypeList(),
                                mSelectType,
                                1
                            )
                        mAdapter?.updateData(BhsbwDataUtils.getTypeList())
                        startCustomCamera(mSelectType)
                    }
                }
            })
    }

    /**
     * Without camera permission this only requests it, using request code 500, and does not open
     * the camera, so a later tap is needed once the permission is granted.
     */
    private fun startCustomCamera(type: Int) {
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                mContext,
                arrayOf<String>(Manifest.permission.CAMERA),
                500
            )
        } else {
            CustomCameraActivity.startActivity(mContext, type)
        }
    }
}
