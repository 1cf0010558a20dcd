package app.utils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

import xxx.data.CleanExtraBean;
import xxx.fragment.InterruptClean;
import xxx.report.YReportUtils;

/** Shows a running clean's leave notice ({@link InterruptClean}). */
public class NoticeUtils {
    private static final NoticeUtils instance = new NoticeUtils();

    public static NoticeUtils getInstance() {
        return instance;
    }

    /**
     * Shows the notice over {@code activity} while its page is resumed; false when it cannot show
     * now. {@code from} names the notice in reports.
     */
    public boolean showNotice(AppCompatActivity activity, boolean isResumed, String content, String confirmText, String from,
                              CleanExtraBean extraBean, InterruptClean.InterruptListener listener) {
        if (!isResumed || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return false;
        }
        InterruptClean.newInstance(content, confirmText, listener).show(activity.getSupportFragmentManager(), "interrupt_clean");
        YReportUtils.report("ia_func_notice_show", Collections.singletonMap("from", from));
        return true;
    }
}
