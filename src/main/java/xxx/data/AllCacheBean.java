package xxx.data;

import java.util.ArrayList;
import java.util.List;

/** One group of junk a scan found: its type and name, its files (paths) and their bytes. */
public class AllCacheBean {
    private final int type;
    private final String name;
    private final List<Object> mGarbageList = new ArrayList<>();
    private long size;

    public AllCacheBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<Object> getmGarbageList() {
        return mGarbageList;
    }

    public long getSize() {
        return size;
    }

    public void addGarbage(String path, long bytes) {
        mGarbageList.add(path);
        size += bytes;
    }
}
