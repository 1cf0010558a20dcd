package app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;

import xxx.data.SDVolume;

/** The device's mounted storage volumes, the built-in one first, and their sizes. */
public class StorageHelper {
    private final ArrayList<SDVolume> volumes = new ArrayList<>();

    private StorageHelper(Context context) {
        File primary = Environment.getExternalStorageDirectory();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            volumes.add(new SDVolume(primary, Environment.isExternalStorageRemovable()));
        }
        File[] appDirs = context.getExternalFilesDirs(null);
        for (int i = 1; i < appDirs.length; i++) {
            // An app folder of another volume lies at <volume>/Android/data/<package>/files.
            File dir = appDirs[i];
            if (dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                String path = dir.getPath();
                int app = path.indexOf("/Android/data/");
                volumes.add(new SDVolume(app > 0 ? new File(path.substring(0, app)) : dir, Environment.isExternalStorageRemovable(dir)));
            }
        }
    }

    /** The volumes mounted now: they are read afresh on each call, so {@code reload} changes nothing. */
    public static StorageHelper getInstance(Context context, boolean reload) {
        return new StorageHelper(context);
    }

    /** The mounted volumes; only those that can be taken out when {@code removableOnly}. */
    public ArrayList<SDVolume> getSdVolumes(boolean removableOnly) {
        ArrayList<SDVolume> found = new ArrayList<>();
        for (SDVolume volume : volumes) {
            if (!removableOnly || volume.isRemovable()) {
                found.add(volume);
            }
        }
        return found;
    }

    /** {total, free} bytes of the volume. */
    public long[] getStorageSize(SDVolume volume) {
        StatFs stat = new StatFs(volume.getPath().getPath());
        return new long[]{stat.getTotalBytes(), stat.getAvailableBytes()};
    }
}
