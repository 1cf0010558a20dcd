/*
 * Declares the view side of image identification. It can request recognition of an image path by
 * wine, currency or general type, and receive wine or currency data that may be null. It also
 * updates numbering, page, switch and state.
 */
package app.base

import xxx.data.BhsbwPictureResultBCurrencyData
import xxx.data.BhsbwPictureResultBWineData
import xxx.data.BhsbwPictureResultData

interface IdentifyResultView {

    //重新识别
    fun reIdentification()

    //设置识别栏的序号
    fun setIdentificationNum(result: ArrayList<BhsbwPictureResultData.Result>?)

    //set切换按钮状态
    fun setSwitchState(type: Int)

    //通用识别轮播图选中位置
    fun getNormalBannerPosition(type: Int): Int

    //按酒类识别图片
    fun pictureResultByWine(path: String, type: String)

    //通用识别图片
    fun pictureResultByNormal(path: String, type: String)

    //按钱币识别图片
    fun pictureResultByCurrency(path: String, type: String)

    //赋值酒类数据
    fun setWineData(data: BhsbwPictureResultBWineData?)

    //赋值钱币
    fun setCurrencyData(data: BhsbwPictureResultBCurrencyData?)

    //重新识别扣次数
    fun deductIdentifyNum()

    //设置当前识别的页码
    fun setCurrentPage(position: Int)

    fun setNormalSytle(type: Int)

    //设置状态
    fun setState(state: Int)
}
