package xxx.data;

import java.io.File;

/** Where apps keep their files on the shared storage. */
public class PathRepository {
    /** Whether {@code file} lies in WeChat's folders. */
    public boolean isWechatFile(File root, File file) {
        return isUnder(file, new File(root, "tencent/MicroMsg")) || isUnder(file, new File(root, "Android/data/com.tencent.mm"));
    }

    /** Whether {@code file} lies in a thumbnail folder (the photo cache). */
    public boolean isPhotoCacheFile(File file) {
        for (File dir = file.getParentFile(); dir != null; dir = dir.getParentFile()) {
            if (dir.getName().equals(".thumbnails")) return true;
        }
        return false;
    }

    private static boolean isUnder(File file, File dir) {
        return file.getAbsolutePath().startsWith(dir.getAbsolutePath() + File.separator);
    }
}
