package xxx.data;

import java.util.ArrayList;
import java.util.List;

/** The last scans' results, kept in memory for the pages: the junk groups of the quick-cache scan. */
public class DataMemoryCache {
    private static final DataMemoryCache instance = new DataMemoryCache();
    private volatile List<AllCacheBean> quickCache = new ArrayList<>();

    public static DataMemoryCache get() {
        return instance;
    }

    public List<AllCacheBean> getQuickCache() {
        return quickCache;
    }

    public void setQuickCache(List<AllCacheBean> groups) {
        quickCache = groups;
    }
}
