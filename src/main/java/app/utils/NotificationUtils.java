package app.utils;

import android.app.Notification;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** The app's notification texts, and how its resident notification is handed out. */
public class NotificationUtils {
    /** Hears the resident notification once built; true to have it posted as it is. */
    public interface NotificationListener {
        boolean onNotification(int notificationId, Notification notification);

        void onSuccess();
    }

    /** {@code text} with each {@code keyword} in it in {@code color}; empty for no text. */
    public static SpannableStringBuilder buildHighlightText(String text, String keyword, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text != null && keyword != null && !keyword.isEmpty()) {
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                builder.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
