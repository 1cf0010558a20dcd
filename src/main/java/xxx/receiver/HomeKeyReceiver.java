package xxx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.utils.CleanCallbackManager;

/** Hears the home key (the system closing its dialogs for "homekey") and tells the clean pages. */
public class HomeKeyReceiver extends BroadcastReceiver {
    public interface HomeKeyListener {
        void onHomeKey();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && "homekey".equals(intent.getStringExtra("reason"))) {
            CleanCallbackManager.getInstance().onHomeKey();
        }
    }
}
