package app.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import xxx.report.YReportUtils;

/** Reports a page's step in a clean flow (an event, with the button or icon it came from). */
public class ClickEventReporter {
    private static final ClickEventReporter instance = new ClickEventReporter();

    public static ClickEventReporter getInstance() {
        return instance;
    }

    public void reportClick(Activity activity, String event, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("page", activity == null ? "" : activity.getClass().getSimpleName());
        YReportUtils.report(event, params);
    }
}
