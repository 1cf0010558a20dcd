/*
 * Registers itself on an activity for storage volume broadcasts and calls its listener's reload on
 * each one, whatever the action; register and unregister must be paired on the same activity.
 */
package xxx.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/** Tells its listener when a storage volume is mounted, unmounted or taken out. */
public class StorageReceiver extends BroadcastReceiver {
    public interface StorageListener {
        void reload();
    }

    private final StorageListener listener;

    public StorageReceiver(StorageListener listener) {
        this.listener = listener;
    }

    public void register(Activity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // The media broadcasts carry a file: data URI, and a filter without this scheme would not
        // match them.
        filter.addDataScheme("file");
        // From Android 13 the call takes an explicit export flag; older versions have only the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(this, filter);
        }
    }

    public void unregister(Activity activity) {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.reload();
    }
}
