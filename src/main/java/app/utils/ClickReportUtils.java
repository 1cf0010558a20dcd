package app.utils;

import java.util.HashMap;
import java.util.Map;

import xxx.report.YReportUtils;

/** Reports of a clean flow's end: its result shown, a guide's result, the clean itself. */
public class ClickReportUtils {
    private static void report(String event, int code, String noticeType) {
        Map<String, String> params = new HashMap<>();
        params.put("code", String.valueOf(code));
        params.put("notice_type", AppUtil.mapNoticeType(noticeType));
        YReportUtils.report(event, params);
    }

    /** The report code of a flow's {@code stage} (2: its result) for a notice type. */
    public static int getReportCode(int stage, String noticeType) {
        return stage * 100 + (noticeType != null && noticeType.contains("guide") ? 1 : 0);
    }

    public static void reportShow(int code, String noticeType, boolean isResult) {
        report(isResult ? "ia_func_result_show" : "ia_func_show", code, noticeType);
    }

    public static void reportGuide(int cleanType, String noticeType) {
        report("ia_func_guide_result", cleanType, noticeType);
    }

    public static void reportEvent(int cleanType, String noticeType) {
        report("ia_func_clean_result", cleanType, noticeType);
    }
}
