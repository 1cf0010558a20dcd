package xxx.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/** The apps the user installed (not the system's, not this one), read from the package manager. */
public class AppStore {
    private static final AppStore instance = new AppStore();
    private final List<String> packages = new ArrayList<>();

    public static AppStore get() {
        return instance;
    }

    /** Reads the installed apps afresh. */
    public synchronized void init(Context context) {
        packages.clear();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                packages.add(info.packageName);
            }
        }
    }

    public synchronized List<String> getPackages() {
        return new ArrayList<>(packages);
    }
}
