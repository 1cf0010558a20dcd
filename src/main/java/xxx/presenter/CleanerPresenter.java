/*
 * Scans shared storage for junk, media, large files and duplicates, then deletes files or stops
 * apps on request, reporting to an attached CleanView. Every scan and clean is queued on one
 * static worker thread, so they run in call order across all instances. Every result is posted to
 * the main looper, which keeps the order in which the worker posted. Each scan posts its items and
 * then the COMPLETE marker, and several also store their paths in CleanCacheManager for the later
 * cleans. A post that runs while no view is set is dropped.
 */
package xxx.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.dalrevex.clearmaster.R;

import app.utils.FileSizeUtils;
import xxx.common.CleanCacheManager;
import xxx.constant.Constants;
import xxx.data.AllCacheBean;
import xxx.data.AppStore;
import xxx.data.DataMemoryCache;
import xxx.data.DataRepository;
import xxx.data.FileDataSource;
import xxx.data.PathRepository;

/**
 * The clean engine, on the device's shared storage: each scan walks the storage on a worker thread
 * and tells the view what it finds; the cleans delete files or stop apps. The view hears everything
 * on the main thread.
 */
public class CleanerPresenter implements CleanContract.CleanPresenter {
    /** The quick-cache groups. */
    private static final int GROUP_CACHE = 1;
    private static final int GROUP_TEMP = 2;
    private static final int GROUP_APK = 3;
    private static final String COMPLETE = Constants.complete;

    private final Context context;
    private final DataMemoryCache memoryCache;
    private final FileDataSource files;
    private final DataRepository rules;
    private final PathRepository paths;
    private final AppStore appStore;
    /** One worker for the app's scans and cleans, so that they run one after another. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "clean");
        // As a daemon thread, the worker does not by itself keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Handler posts from one thread run in the order they were posted, so the view hears events in
     * the worker's order.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private CleanContract.CleanView view;
    /**
     * The least size of a large file: 10 × 1024 × 1024 = 10485760 bytes, until setDataSize changes
     * it.
     */
    private long largeFileBytes = 10L * 1024 * 1024;

    public CleanerPresenter(Context context, DataMemoryCache memoryCache, FileDataSource files, DataRepository rules,
                            PathRepository paths, AppStore appStore) {
        this.context = context;
        this.memoryCache = memoryCache;
        this.files = files;
        this.rules = rules;
        this.paths = paths;
        this.appStore = appStore;
    }

    @Override
    public void attachView(CleanContract.CleanView view) {
        // Queued callbacks look up the view only when they run, so a new view gets results that
        // are still pending, and null drops them.
        this.view = view;
    }

    private void post(Runnable task) {
        main.post(() -> {
            if (view != null) task.run();
        });
    }

    @Override
    public void start() {
        // The eight scans are queued in this order on the one worker, and the package listing
        // after them, so onScanFinished reaches the view after every scan's COMPLETE.
        scanQuickCache();
        scanQuickPhotoCache();
        scanApk();
        scanLargeFile(context, false);
        scanPhoto();
        scanShortVideo();
        scanWechat();
        scanRedundancy();
        worker.execute(() -> {
            for (String pkg : appStore.getPackages()) {
                post(() -> view.sendAppEvent(pkg));
            }
            post(() -> view.sendAppEvent(COMPLETE));
            post(() -> view.onScanFinished());
        });
    }

    @Override
    public void scanQuickCache() {
        worker.execute(() -> {
            List<AllCacheBean> groups = new ArrayList<>();
            groups.add(new AllCacheBean(GROUP_CACHE, context.getString(R.string.junk_cache)));
            groups.add(new AllCacheBean(GROUP_TEMP, context.getString(R.string.junk_temp)));
            groups.add(new AllCacheBean(GROUP_APK, context.getString(R.string.junk_apk)));
            List<String> found = new ArrayList<>();
            long size = 0;
            // A file that matches several rules goes to the first group it fits, tested cache,
            // then temp, then APK; e.g. a file that is both cache and APK counts as cache.
            for (File file : files.findFiles(f -> rules.isCacheFile(f) || rules.isTempFile(f) || rules.isApk(f))) {
                AllCacheBean group = groups.get(rules.isCacheFile(file) ? 0 : rules.isTempFile(file) ? 1 : 2);
                group.addGarbage(file.getPath(), file.length());
                found.add(file.getPath());
                size += file.length();
                // Progress carries only the path, with size 0 and no groups; only the final call
                // carries the total and the groups.
                post(() -> view.onQuickCache(file.getPath(), 0, null));
            }
            // Only groups that got junk are kept; e.g. three cache files and one APK leave two
            // groups, and the temp group is dropped.
            List<AllCacheBean> kept = new ArrayList<>();
            for (AllCacheBean group : groups) {
                if (!group.getmGarbageList().isEmpty()) {
                    kept.add(group);
                }
            }
            memoryCache.setQuickCache(kept);
            CleanCacheManager.getInstance().setQuickCacheList(found);
            // Copies for the lambda: size changes in the loop, and the groups must be passed as
            // List<Object>.
            long total = size;
            List<Object> withJunk = new ArrayList<>(kept);
            post(() -> view.onQuickCache(COMPLETE, total, withJunk));
        });
    }

    @Override
    public void scanQuickPhotoCache() {
        worker.execute(() -> {
            List<String> found = report(files.findFiles(paths::isPhotoCacheFile), path -> view.sendQuickPhotoCacheEvent(path));
            CleanCacheManager.getInstance().setPhotoCacheList(found);
        });
    }

    @Override
    public void scanApk() {
        worker.execute(() -> {
            // Each APK is reported twice: first every path through sendApkPath, then every path
            // through sendApkEvent, followed by COMPLETE.
            List<File> found = files.findFiles(rules::isApk);
            for (File file : found) {
                post(() -> view.sendApkPath(file.getPath()));
            }
            report(found, path -> view.sendApkEvent(path));
        });
    }

    @Override
    public void setDataSize(int sizeMb) {
        // Multiplying by 1024L works in long, so large sizes cannot overflow int; e.g. 50 gives
        // 52428800 bytes. Scans already queued read the new limit when they run.
        largeFileBytes = sizeMb * 1024L * 1024;
    }

    @Override
    public void scanLargeFile(Context context, boolean withObjects) {
        worker.execute(() -> {
            List<File> found = files.findFiles(f -> f.length() >= largeFileBytes);
            // The group's title comes from the context passed in, not from the presenter's own.
            AllCacheBean group = new AllCacheBean(0, context.getString(R.string.junk_large_file));
            for (File file : found) {
                group.addGarbage(file.getPath(), file.length());
                post(() -> view.sendLargeFileEvent(file.getPath()));
            }
            List<String> list = new ArrayList<>();
            // The group's entries are read back as path strings to build the large-file list.
            for (Object path : group.getmGarbageList()) list.add((String) path);
            CleanCacheManager.getInstance().setLargeFileList(list);
            // With withObjects, the view gets the whole group along with COMPLETE; otherwise it
            // gets COMPLETE alone.
            post(() -> {
                if (withObjects) {
                    view.sendLargeFileEventWithObjects(COMPLETE, group);
                } else {
                    view.sendLargeFileEvent(COMPLETE);
                }
            });
        });
    }

    @Override
    public void scanPhoto() {
        worker.execute(() -> report(files.findFiles(rules::isImage), path -> view.sendPhotoEvent(path)));
    }

    @Override
    public void scanShortVideo() {
        worker.execute(() -> report(files.findFiles(rules::isVideo), path -> view.sendShortVideoEvent(path)));
    }

    @Override
    public void scanWechat() {
        // The storage root is read on the calling thread, before the task is queued.
        File root = files.getRoot();
        worker.execute(() -> report(files.findFiles(f -> paths.isWechatFile(root, f)), path -> view.sendEvent(path, Constants.scanWechatAction)));
    }

    /** Duplicates: every file whose bytes equal an earlier one's. */
    @Override
    public void scanRedundancy() {
        worker.execute(() -> {
            // Only files of equal length can hold equal bytes, so files are grouped by length
            // first and digests are taken only where a length repeats; empty files are left out.
            Map<Long, List<File>> bySize = new HashMap<>();
            for (File file : files.findFiles(f -> f.length() > 0)) {
                bySize.computeIfAbsent(file.length(), k -> new ArrayList<>()).add(file);
            }
            List<File> duplicates = new ArrayList<>();
            for (List<File> sameSize : bySize.values()) {
                if (sameSize.size() < 2) continue;
                // Within one length, the first file with a given digest is kept and each later
                // file with that digest is reported; e.g. for a, b and c of one length, where c's
                // digest equals a's, only c is reported.
                Set<String> seen = new HashSet<>();
                for (File file : sameSize) {
                    if (!seen.add(digest(file))) duplicates.add(file);
                }
            }
            report(duplicates, path -> view.sendRedundancyEvent(path));
        });
    }

    /**
     * Returns the hex MD5 of the whole content, read in 8 KB pieces; an unreadable file yields its
     * own path instead of a digest.
     */
    private static String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                md.update(buffer, 0, n);
            }
            // Signum 1 reads the digest as a non-negative number; its hex form drops leading zeros
            // in the same way for every file.
            return new BigInteger(1, md.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            return file.getPath();
        }
    }

    private interface PathEvent {
        void send(String path);
    }

    /** Tells the view each file's path, then "complete"; the paths, for the lists of the cleans. */
    private List<String> report(List<File> found, PathEvent event) {
        List<String> list = new ArrayList<>();
        for (File file : found) {
            list.add(file.getPath());
            post(() -> event.send(file.getPath()));
        }
        post(() -> event.send(COMPLETE));
        // The list returns on the worker as soon as the posts are queued, before the view has
        // received them.
        return list;
    }

    @Override
    public void quickClean(int cleanType, List<String> pathList, List<Object> selected) {
        // The path copy and the chosen set are built on the calling thread, before the task is
        // queued.
        List<String> candidates = new ArrayList<>(pathList);
        Set<Object> chosen = new HashSet<>();
        for (Object item : selected) {
            // Only AllCacheBean items add paths; anything else in selected is skipped.
            if (item instanceof AllCacheBean) chosen.addAll(((AllCacheBean) item).getmGarbageList());
        }
        worker.execute(() -> {
            // Only candidates that belong to a chosen group are deleted; e.g. for paths a, b and c
            // with only a and c chosen, those two are deleted.
            long cleaned = delete(candidates, chosen::contains);
            // Whatever still exists afterwards, both unchosen paths and failed deletes, becomes
            // the new quick cache list.
            List<String> left = new ArrayList<>();
            for (String path : candidates) {
                if (new File(path).exists()) left.add(path);
            }
            CleanCacheManager.getInstance().setQuickCacheList(left);
            post(() -> view.onQuickCleanCache(COMPLETE, cleaned, selected));
        });
    }

    @Override
    public void cleanByType(int cleanType, List<String> pathList) {
        List<String> candidates = new ArrayList<>(pathList);
        worker.execute(() -> {
            // Every path is accepted, with no group check.
            long cleaned = delete(candidates, path -> true);
            post(() -> view.sendCleanEvent(COMPLETE, cleaned, null));
        });
    }

    private interface PathFilter {
        boolean accept(String path);
    }

    /**
     * Deletes each accepted path that still exists and returns the bytes freed, posting the
     * running total after each success; e.g. deleting 2 MB then 3 MB posts 2 MB, then 5 MB, and
     * returns 5 MB.
     */
    private long delete(List<String> candidates, PathFilter filter) {
        long cleaned = 0;
        for (String path : candidates) {
            File file = new File(path);
            if (!filter.accept(path) || !file.exists()) continue;
            // The size is read before deleting, since a deleted file cannot be measured; a failed
            // delete adds nothing.
            long size = files.sizeOf(file);
            if (files.delete(file)) {
                cleaned += size;
                long sofar = cleaned;
                post(() -> view.onCleanSize(sofar));
            }
        }
        return cleaned;
    }

    @Override
    public void cleanMemory(int cleanType) {
        worker.execute(() -> {
            // Free memory is read before and after stopping each package of the app store, and the
            // rise is the result.
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(before);
            for (String pkg : appStore.getPackages()) {
                manager.killBackgroundProcesses(pkg);
            }
            ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(after);
            // The difference is clamped at 0, so if free memory fell in the meantime the view gets
            // a zero size.
            String freed = FileSizeUtils.formatSize(Math.max(0, after.availMem - before.availMem));
            post(() -> view.sendCleanMemoryResult(COMPLETE, freed));
        });
    }
}
