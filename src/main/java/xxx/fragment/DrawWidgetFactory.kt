package xxx.fragment

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/** Makes the short-video feed once the video SDK has started; null before. */
class DrawWidgetFactory private constructor() {
    fun createDraw(params: DPWidgetDrawParams): IDPWidget? = DPSdk.factory().createDraw(params)

    companion object {
        private val instance = DrawWidgetFactory()

        @JvmStatic
        fun getInstance() = instance
    }
}
