package xxx.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.vallaria.ad.service.ForegroundService;
import com.yy.common.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xxx.a.activity.CleanDialogActivity;
import xxx.common.CleanCacheManager;
import xxx.constant.CleanType;
import xxx.constant.Constants;
import xxx.data.AllCacheBean;
import xxx.data.AppStore;
import xxx.data.DataMemoryCache;
import xxx.data.DataRepository;
import xxx.data.FileDataHelper;
import xxx.data.FileDataSource;
import xxx.data.PathRepository;
import xxx.event.ServiceDestroyEvent;
import xxx.fragment.MindClearFragment;
import xxx.presenter.CleanContract;
import xxx.presenter.CleanerPresenter;
import app.utils.AppUtil;
import app.utils.CacheStatUtils;
import app.utils.ChannelUtils;
import app.utils.NotificationUtils;
import app.utils.RandomUtils;

/**
 * Started (not bound) service that turns action intents into presenter scan and clean calls, and
 * reports each presenter callback back as a broadcast whose "event" extra holds the message or
 * path.
 */
public class MindCleanService  extends ForegroundService implements CleanContract.CleanView {
    private static final String TAG = "MindCleanService";
    private static final String CHANNEL_ID = "mindclean_channel";
    private static final int NOTIFICATION_ID = 1;

    CleanContract.CleanPresenter presenter;
    private final ServiceHandler handler = new ServiceHandler(this);

    private boolean isIdle = true;

    /**
     * Runs only when all three gates pass, in this order: the clean time has come, the app is in
     * the foreground or the keyguard is locked, and the service is idle. Any failed gate returns
     * without logging a screen or dialog time.
     */
    private void handleUnlock() {
        if (!CacheStatUtils.getInstance().isCleanTime(System.currentTimeMillis())) {
            LogUtils2.d(TAG, "PhoneUnlockedReceiver clean time is not now!");
            return;
        }
        if (!canShowDialog()) {
            LogUtils2.d(TAG, "handle isShowDialog false");
            return;
        }
        LogUtils2.d(TAG, "PhoneUnlockedReceiver isIdle:" + isIdle);
        if (!isIdle) {
            LogUtils2.d(TAG, "PhoneUnlockedReceiver phone is not isIdle!");
            return;
        }
        // A type that matches none of the constants below shows nothing.
        int type = RandomUtils.randomInt(1, 7);;
        LogUtils2.d(TAG, "handle type:" + type);
        if (type == CleanType.POWER) {
            // The dialog time is saved only when showScreen allows the screen, and showScreen has
            // already saved that screen's own time by then.
            if (showScreen("com.dalrevex.clearmaster.cleaner://home/storage/power")) {
                CacheStatUtils.getInstance().saveDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/power");
            }
            return;
        }
        if (type == CleanType.COOL_DOWN) {
            if (showScreen("com.dalrevex.clearmaster.cleaner://home/storage/cooldown")) {
                CacheStatUtils.getInstance().saveDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/cooldown");
            }
            return;
        }
        if (type == CleanType.VIRUS_UPDATE) {
            if (showScreen("com.dalrevex.clearmaster.cleaner://home/storage/virusupdate")) {
                CacheStatUtils.getInstance().saveDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/virusupdate");
            }
            return;
        }
        if (type == CleanType.ACCELERATE) {
            if (showScreen("com.dalrevex.clearmaster.cleaner://home/storage/accelerate")) {
                CacheStatUtils.getInstance().saveDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/accelerate");
            }
            return;
        }
        if (type == CleanType.SAFE_SCAN) {
            if (showScreen("com.dalrevex.clearmaster.cleaner://home/storage/safescan")) {
                CacheStatUtils.getInstance().saveDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/safescan");
            }
            return;
        }
        if (type == CleanType.WECHAT) {
            if (showScreen("com.dalrevex.clearmaster.cleaner://home/storage/wechat")) {
                CacheStatUtils.getInstance().saveDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/wechat");
            }
            return;
        }
        if (type == CleanType.QUICK_CLEAN) {
            if (showScreen("com.dalrevex.clearmaster.cleaner://home/storage/quickclean")) {
                CacheStatUtils.getInstance().saveDialogTime(System.currentTimeMillis());
                CleanDialogActivity.showCleanDialog(this, "com.dalrevex.clearmaster.cleaner://home/storage/quickclean");
            }
            return;
        }
    }

    private void showNotification() {
        LogUtils2.d(TAG, "showNotification");
        NotificationUtils.NotificationListener listener = new NotificationUtils.NotificationListener() {
            @Override
            public boolean onNotification(int nid, Notification notification) {
                // From Android O on, the listener always starts the foreground notification itself
                // and returns false. Below O it returns true unless the no-ad config is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForeground(nid, notification);
                    if (ChannelUtils.hasNoAdConfig()) {
                        // With the no-ad config, the notification is dropped one second after
                        // startForeground (1000 ms); passing true to stopForeground also removes
                        // it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopForeground(true);
                                LogUtils2.d(TAG, "stopForeground");
                            }
                        }, 1000);
                    }
                    return false;
                }
                return !ChannelUtils.hasNoAdConfig();
            }

            @Override
            public void onSuccess() {
            }
        };
        NotificationsControl.show(this, listener);
        // When notifications are turned off, the same one-second stopForeground is queued, but
        // only under the no-ad config. On O and later this can queue it twice.
        if (!CacheStatUtils.getInstance().isNotificationEnabled()) {
            LogUtils2.d(TAG, "showNotification close!");
            if (ChannelUtils.hasNoAdConfig()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopForeground(true);
                        LogUtils2.d(TAG, "stopForeground");
                    }
                }, 1000);
            }
        }
    }

    /**
     * Not a pure check: when the screen is allowed, its time is recorded right away, so the grant
     * and the record always happen together.
     */
    private boolean showScreen(String screen) {
        boolean canShowScreen = CacheStatUtils.getInstance().canShowScreen(screen, System.currentTimeMillis());
        if (canShowScreen) {
            LogUtils2.d(TAG, "showScreen:" + screen);
            CacheStatUtils.getInstance().saveScreenTime(screen, System.currentTimeMillis());
            return true;
        } else {
            LogUtils2.d(TAG, "showScreen clean time is not now!");
            return false;
        }
    }

    /**
     * True if either condition holds; false only when the app is in the background and the
     * keyguard is unlocked.
     */
    private boolean canShowDialog() {
        boolean isAppOnForeground = AppUtil.isAppInForeground(this, getPackageName());
        boolean isKeyguardLocked = AppUtil.isKeyguardLocked(this);
        if (isAppOnForeground || isKeyguardLocked) {
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; binding to it is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the heavier setup below, so on Android O and later startForeground is
        // reached as early as possible after the service is created.
        showNotification();
        DataMemoryCache dataMemoryCache = DataMemoryCache.get();
        FileDataSource fileDataSource = FileDataHelper.get(this);
        AppStore appStore = AppStore.get();
        // The store is initialised before it is passed to the presenter, so the presenter always
        // receives an initialised store.
        appStore.init(this);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

        presenter = new CleanerPresenter(getApplicationContext(),
                dataMemoryCache,
                fileDataSource,
                DataRepository.get(), new PathRepository(),
                appStore);
        LogUtils2.d(TAG, "CleanerService CleanerServicePresenter");
        // Attached last, once every dependency exists, so presenter callbacks can reach this view.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, so subscribers learn of the shutdown only once the service
        // has been torn down.
        EventBus.getDefault().post(new ServiceDestroyEvent());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtils2.d(TAG, "onStartCommand: " + intent);
        try {
            // A null intent, as on a system restart, or an intent with no action stops this start
            // id only. stopSelf(startId) stops the service only when this is the latest start id.
            if (intent == null || intent.getAction() == null) {
                stopSelf(startId);
                LogUtils2.d(TAG, "stop self: " + startId);
                return super.onStartCommand(intent, flags, startId);
            }
        } catch (Throwable e) {
        }

        String action = intent.getAction();
        LogUtils2.d(TAG, "onStartCommand ACTION: " + action);
        // Safe to switch on the action here because the null case has already returned. An unknown
        // action does nothing.
        switch (action) {
            case Constants.scanByAlarmAction:
            case Constants.scanAllByUserAction:
            case Constants.scanAllAction: {
                presenter.start();
                break;
            }
            case Constants.scanWechatAction: {
                if (presenter != null) {
                    presenter.scanWechat();
                }
                break;
            }
            case Constants.shortVideoAction: {
                presenter.scanShortVideo();
                break;
            }
            case Constants.apkAction: {
                presenter.scanApk();
                break;
            }
            case Constants.redundancyAction: {
                presenter.scanRedundancy();
                break;
            }
            case Constants.photoAction: {
                presenter.scanPhoto();
                break;
            }
            case Constants.largeFileAction: {
                // The data size is set before the large-file scan that depends on it.
                presenter.setDataSize(10);
                presenter.scanLargeFile(getApplicationContext(), false);
                break;
            }
            case Constants.quickCacheAction: {
                if (presenter != null) {
                    presenter.scanQuickCache();
                }
                break;
            }
            case Constants.quickPhotoCacheAction: {
                if (presenter != null) {
                    presenter.scanQuickPhotoCache();
                }
                break;
            }
            case Constants.quickCleanCacheAction: {
                if (presenter != null) {
                    List<String> quickCacheList = CleanCacheManager.getInstance().getQuickCacheList();
                    presenter.quickClean(1, quickCacheList, MindClearFragment.selectedObjects);
                }
                break;
            }
            case Constants.cleanMemoryAction: {
                if (presenter != null) {
                    presenter.cleanMemory(2);
                }
                break;
            }
            case Constants.cleanAction: {
                // A missing "clean_type" reads as -1. Type 14 cleans the photo cache list, and
                // every other value, -1 included, cleans the large-file list.
                int type = intent.getIntExtra("clean_type", -1);
                if (type == 14) {
                    presenter.cleanByType(type, CleanCacheManager.getInstance().getPhotoCacheList());
                } else {
                    presenter.cleanByType(type, CleanCacheManager.getInstance().getLargeFileList());
                }
                break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void sendAppEvent(String path) {
        Intent intent = new Intent(Constants.appAction);
        intent.putExtra("event", path);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void sendEvent(String msg, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("event", msg);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void sendLargeFileEvent(String path) {
        Intent intent = new Intent(Constants.largeFileAction);
        intent.putExtra("event", path);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void sendLargeFileEventWithObjects(String path, AllCacheBean beans) {
        // The broadcast carries only the path, the same payload as sendLargeFileEvent.
        Intent intent = new Intent(Constants.largeFileAction);
        intent.putExtra("event", path);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void sendApkEvent(String path) {
        Intent intent = new Intent(Constants.apkAction);
        intent.putExtra("event", path);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void sendPhotoEvent(String path) {
        Intent intent = new Intent(Constants.photoAction);
        intent.putExtra("event", path);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void sendShortVideoEvent(String path) {
        Intent intent = new Intent(Constants.shortVideoAction);
        intent.putExtra("event", path);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onQuickCache(String msg, long size, List<Object> objects) {
        // Only the "complete" message saves the cache size; progress messages are broadcast but
        // not stored.
        if ("complete".equals(msg)) {
            CacheStatUtils.getInstance().saveCacheSize(size);
        }
        Intent intent = new Intent(Constants.quickCacheAction);
        intent.putExtra("event", msg);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void sendQuickPhotoCacheEvent(String path) {
        Intent intent = new Intent(Constants.quickPhotoCacheAction);
        intent.putExtra("event", path);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onQuickCleanCache(String msg, long cleanSize, List<Object> objects) {
        Intent intent = new Intent(Constants.quickCleanCacheAction);
        intent.putExtra("event", msg);
        intent.putExtra("clean_size", cleanSize);
        sendBroadcast(intent);

        // The quick-clean flag and time are stored after the broadcast, on every callback,
        // whatever the message.
        CacheStatUtils.getInstance().setQuickCleanCached(true);
        CacheStatUtils.getInstance().saveQuickCleanTime(System.currentTimeMillis());
    }

    @Override
    public void sendCleanEvent(String msg, long cleanSize, List<Object> objects) {
        Intent intent = new Intent(Constants.cleanAction);
        intent.putExtra("event", msg);
        intent.putExtra("clean_size", cleanSize);
        sendBroadcast(intent);
    }

    @Override
    public void sendCleanMemoryResult(String msg, String result) {
        Intent intent = new Intent(Constants.cleanMemoryResultAction);
        intent.putExtra("event", msg);
        // Unlike the other clean broadcasts, "clean_size" here holds a String, so receivers must
        // read it with getStringExtra.
        intent.putExtra("clean_size", result);
        sendBroadcast(intent);
    }

    @Override
    public void sendApkPath(String path) {
        Intent intent = new Intent(Constants.apkPathAction);
        // The event is always "complete". The path travels under an extra whose key is the action
        // name itself.
        intent.putExtra("event", "complete");
        intent.putExtra(Constants.apkPathAction, path);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void sendRedundancyEvent(String path) {
        Intent intent = new Intent(Constants.redundancyAction);
        intent.putExtra("event", path);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onCleanSize(long size) {

    }

    @Override
    public void onScanFinished() {
        // The action string must match the receivers' filter exactly as written. The broadcast
        // goes out before stopSelf, so it is sent even if stopping fails.
        Intent intent = new Intent(Constants.scanFinishAction);
        intent.putExtra("event", "complete");
        sendBroadcast(intent);
        try {
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the service only weakly, so a queued message does not keep a destroyed service alive.
     */
    protected static class ServiceHandler extends Handler {
        private final WeakReference<MindCleanService> serviceRef;

        public ServiceHandler(MindCleanService context) {
            serviceRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils2.d(TAG, "MyHandler handleMessage");
            if (serviceRef == null) {
                return;
            }
            MindCleanService service = serviceRef.get();
            if (service == null) {
                return;
            }
            service.handleUnlock();
        }
    }
}
