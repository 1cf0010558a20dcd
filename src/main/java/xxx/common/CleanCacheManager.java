package xxx.common;

import java.util.ArrayList;
import java.util.List;

/** The files the last scans found, by kind, ready for the cleans: the quick cache, the photo cache, the large files. */
public class CleanCacheManager {
    private static final CleanCacheManager instance = new CleanCacheManager();
    private volatile List<String> quickCacheList = new ArrayList<>();
    private volatile List<String> photoCacheList = new ArrayList<>();
    private volatile List<String> largeFileList = new ArrayList<>();

    public static CleanCacheManager getInstance() {
        return instance;
    }

    public List<String> getQuickCacheList() {
        return quickCacheList;
    }

    public void setQuickCacheList(List<String> paths) {
        quickCacheList = paths;
    }

    public List<String> getPhotoCacheList() {
        return photoCacheList;
    }

    public void setPhotoCacheList(List<String> paths) {
        photoCacheList = paths;
    }

    public List<String> getLargeFileList() {
        return largeFileList;
    }

    public void setLargeFileList(List<String> paths) {
        largeFileList = paths;
    }
}
