package xxx.report

import com.yy.common.utils.LogUtils2

// minimal: issue 5 owns this class
object YReportUtils {
    @JvmStatic
    fun running(event: String, params: Map<String, String>) {
        LogUtils2.d("YReportUtils", "$event $params")
    }
}
