package xxx.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/** Asks the app's home-screen widgets to show the device's state again, after a clean. */
public class DeskWidgetUpdateUtil {
    private static final DeskWidgetUpdateUtil instance = new DeskWidgetUpdateUtil();

    public static DeskWidgetUpdateUtil getInstance() {
        return instance;
    }

    public void refresh(Context context, boolean cleaned) {
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(context.getPackageName())
                .putExtra("cleaned", cleaned));
    }
}
