package xxx.presenter;

import android.content.Context;

import java.util.List;

import xxx.data.AllCacheBean;

/** The clean engine: what it scans and cleans, and what it tells its view as it goes. */
public interface CleanContract {
    /** Hears the engine; a message is a path found or cleaned, or "complete" at the end. */
    interface CleanView {
        void sendAppEvent(String path);

        void sendEvent(String msg, String action);

        void sendLargeFileEvent(String path);

        void sendLargeFileEventWithObjects(String path, AllCacheBean beans);

        void sendApkEvent(String path);

        void sendPhotoEvent(String path);

        void sendShortVideoEvent(String path);

        void onQuickCache(String msg, long size, List<Object> objects);

        void sendQuickPhotoCacheEvent(String path);

        void onQuickCleanCache(String msg, long cleanSize, List<Object> objects);

        void sendCleanEvent(String msg, long cleanSize, List<Object> objects);

        void sendCleanMemoryResult(String msg, String result);

        void sendApkPath(String path);

        void sendRedundancyEvent(String path);

        /** Bytes cleaned so far. */
        void onCleanSize(long size);

        void onScanFinished();
    }

    interface CleanPresenter {
        void attachView(CleanView view);

        /** Scans for everything, then tells {@link CleanView#onScanFinished()}. */
        void start();

        void scanWechat();

        void scanShortVideo();

        void scanApk();

        void scanRedundancy();

        void scanPhoto();

        /** The least size, in MB, of a large file. */
        void setDataSize(int sizeMb);

        void scanLargeFile(Context context, boolean withObjects);

        void scanQuickCache();

        void scanQuickPhotoCache();

        /** Deletes the {@code paths} that belong to a group in {@code selected}. */
        void quickClean(int cleanType, List<String> paths, List<Object> selected);

        /** Stops the user's apps running in the background. */
        void cleanMemory(int cleanType);

        void cleanByType(int cleanType, List<String> paths);
    }
}
