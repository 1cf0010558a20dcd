/*
 * Walks the device's shared external storage for the scans and cleans. findFiles visits every
 * folder under the root with its own stack instead of recursion and keeps the files the filter
 * accepts, sizeOf adds up bytes recursively, and delete hands the work to FileUtils. One instance
 * is shared through get.
 */
package xxx.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import xxx.duplicatefiles.utils.FileUtils;

/** The {@link FileDataSource} of the device's shared storage. */
public class FileDataHelper implements FileDataSource {
    private static FileDataHelper instance;

    /**
     * Synchronized so that two first callers on different threads end up with the same instance.
     */
    public static synchronized FileDataHelper get(Context context) {
        if (instance == null) {
            instance = new FileDataHelper();
        }
        return instance;
    }

    @Override
    public File getRoot() {
        return Environment.getExternalStorageDirectory();
    }

    @Override
    public List<File> findFiles(FileFilter filter) {
        List<File> found = new ArrayList<>();
        Deque<File> folders = new ArrayDeque<>();
        // Depth-first: a deep tree grows this deque rather than the call stack, and results come
        // in pop order.
        folders.push(getRoot());
        while (!folders.isEmpty()) {
            File[] children = folders.pop().listFiles();
            // listFiles gives null for an unreadable folder or on an I/O error; such a folder is
            // skipped rather than failing the scan.
            if (children == null) {
                continue;
            }
            for (File child : children) {
                // Folders are never passed to the filter, only descended into.
                if (child.isDirectory()) {
                    folders.push(child);
                } else if (filter.accept(child)) {
                    found.add(child);
                }
            }
        }
        return found;
    }

    @Override
    public long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        // For a folder, the sum of its children's sizes; a missing, empty or unreadable folder
        // gives 0. For example, files of 10 and 20 bytes plus a subfolder holding 5 bytes give 35.
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    @Override
    public boolean delete(File file) {
        // A path that is gone afterwards counts as deleted, so a path missing before the call also
        // returns true.
        return FileUtils.INSTANCE.deleteFile(file) || !file.exists();
    }
}
