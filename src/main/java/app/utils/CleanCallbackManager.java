/*
 * Keeps a list of home-key listeners and keeps one HomeKeyReceiver registered on the app context
 * for close-system-dialogs broadcasts while that list is non-empty. addListener registers the
 * receiver on the first add, removeListener unregisters it once the list empties, and onHomeKey
 * passes the event to each listener.
 */
package app.utils;

import android.content.Intent;
import android.content.IntentFilter;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import app.base.InitApp;
import xxx.receiver.HomeKeyReceiver;

/** The clean pages that want to hear the home key; the receiver listens while there is one. */
public class CleanCallbackManager {
    private static final CleanCallbackManager instance = new CleanCallbackManager();
    private final List<HomeKeyReceiver.HomeKeyListener> listeners = new ArrayList<>();
    private HomeKeyReceiver receiver;

    public static CleanCallbackManager getInstance() {
        return instance;
    }

    public void addListener(HomeKeyReceiver.HomeKeyListener listener) {
        listeners.add(listener);
        if (receiver == null) {
            receiver = new HomeKeyReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // From Android 13 a receiver needs an explicit export flag, and this broadcast comes
            // from the system, outside the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                InitApp.getAppContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                InitApp.getAppContext().registerReceiver(receiver, filter);
            }
        }
    }

    public void removeListener(HomeKeyReceiver.HomeKeyListener listener) {
        listeners.remove(listener);
        // A listener added twice stays in the list until it is removed twice, so the receiver
        // stays registered until then.
        if (listeners.isEmpty() && receiver != null) {
            InitApp.getAppContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void onHomeKey() {
        // Loops over a copy, so a listener that removes itself during the callback does not break
        // the loop.
        for (HomeKeyReceiver.HomeKeyListener listener : new ArrayList<>(listeners)) {
            listener.onHomeKey();
        }
    }
}
