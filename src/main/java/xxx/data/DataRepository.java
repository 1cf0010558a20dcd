package xxx.data;

import java.io.File;
import java.util.Locale;

import xxx.duplicatefiles.utils.FileTypeUtils;

/** The rules of what a file is: junk of each kind, an image, a video, an install package. */
public class DataRepository {
    private static final DataRepository instance = new DataRepository();

    public static DataRepository get() {
        return instance;
    }

    private static String suffix(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** A file kept in a cache folder ("cache", ".cache" or ".thumbnails" on its path). */
    public boolean isCacheFile(File file) {
        for (File dir = file.getParentFile(); dir != null; dir = dir.getParentFile()) {
            String name = dir.getName().toLowerCase(Locale.US);
            if (name.equals("cache") || name.equals(".cache") || name.equals(".thumbnails")) return true;
        }
        return false;
    }

    /** A temporary or log file. */
    public boolean isTempFile(File file) {
        String suffix = suffix(file);
        return suffix.equals("tmp") || suffix.equals("temp") || suffix.equals("log");
    }

    public boolean isApk(File file) {
        return FileTypeUtils.getFileType(file.getName()) == 6;
    }

    public boolean isImage(File file) {
        return FileTypeUtils.getFileType(file.getName()) == 1;
    }

    public boolean isVideo(File file) {
        return FileTypeUtils.getFileType(file.getName()) == 2;
    }
}
