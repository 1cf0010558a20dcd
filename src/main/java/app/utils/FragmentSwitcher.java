/*
 * Replaces whatever an activity's container holds with a fragment, tagged with the fragment's
 * class simple name.
 */
package app.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Puts a page into a container of an activity. */
public class FragmentSwitcher {
    private static final FragmentSwitcher instance = new FragmentSwitcher();

    public static FragmentSwitcher getInstance() {
        return instance;
    }

    public void replace(FragmentActivity activity, int containerId, Fragment fragment) {
        // The replace does not throw after the activity has saved its state, but the swap may then
        // be lost when the activity is restored.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
