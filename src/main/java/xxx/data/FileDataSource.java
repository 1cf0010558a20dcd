package xxx.data;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/** The device's shared storage, as the scans and cleans read and change it. */
public interface FileDataSource {
    File getRoot();

    /** Every file (not folder) under the storage that {@code filter} accepts. */
    List<File> findFiles(FileFilter filter);

    /** Bytes in a file, or in everything under a folder. */
    long sizeOf(File file);

    /** Deletes a file, or a folder with everything in it; true when it is gone. */
    boolean delete(File file);
}
