/*
 * Scans the device's files on an io thread, builds the storage manager's list from them, and hands
 * that list and a DiffUtil result to the attached view on the main thread. attachView must come
 * before start or requestPermission, since both use the view. items holds the list the view last
 * got, and each start diffs the new scan against it. loading holds the running scan so that a
 * newer start can drop an older one.
 */
package xxx.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;

import androidx.recyclerview.widget.DiffUtil;

import com.yy.common.utils.ypermission.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.utils.FileSizeUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import xxx.data.BottomBean;
import xxx.data.FileDataSource;
import xxx.data.HeadBean;
import xxx.data.ManagerBean;
import xxx.duplicatefiles.utils.FileTypeUtils;

/**
 * Fills the storage manager's list from the device's files: a title, each kind of file with how
 * many there are and their bytes, and the total under them. The files are read off the main thread.
 */
public class ManagerPresenter implements ManagerContract.ManagerPresenterApi {
    /** Each kind's name, in the order of {@link FileTypeUtils}' kinds 1 to 6. */
    private static final String[] KINDS = {"图片", "视频", "音频", "文档", "压缩包", "安装包"};
    private final FileDataSource files;
    private ManagerContract.ManagerView view;
    /**
     * The list the view last got; a failed scan leaves it unchanged, so the next diff still starts
     * from what is on screen.
     */
    private List<Object> items = new ArrayList<>();
    private Disposable loading;

    public ManagerPresenter(FileDataSource files) {
        this.files = files;
    }

    @Override
    public void attachView(ManagerContract.ManagerView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Disposing the earlier scan stops its result from landing after a newer one and
        // overwriting items.
        if (loading != null) {
            loading.dispose();
        }
        view.showProgress();
        // Captured before the scan so the diff, run on the io thread after the scan, compares
        // against the list the view shows now.
        List<Object> old = items;
        loading = Single.fromCallable(this::scan)
                .map(list -> Pair.create(list, DiffUtil.calculateDiff(new Diff(old, list))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    items = result.first;
                    view.hideProgress();
                    view.refreshListItems(result.second, items);
                }, error -> {
                    view.hideProgress();
                    view.onLoadFailed();
                });
    }

    /**
     * Maps FileTypeUtils' kinds 1 to 6 to indexes 0 to 5; a type of 0 or less comes out negative
     * and the scan's filter drops it.
     */
    private static int kindOf(File file) {
        return FileTypeUtils.getFileType(file.getName()) - 1;
    }

    /**
     * Yields eight entries for six kinds: a head, one row per kind, then a bottom. For example,
     * two images of 100 and 300 bytes and nothing else give counts[0] = 2, sizes[0] = 400, and a
     * total of 2 files taking 400 bytes.
     */
    private List<Object> scan() {
        int[] counts = new int[KINDS.length];
        long[] sizes = new long[KINDS.length];
        int count = 0;
        long size = 0;
        for (File file : files.findFiles(file -> kindOf(file) >= 0)) {
            int kind = kindOf(file);
            counts[kind]++;
            sizes[kind] += file.length();
            count++;
            size += file.length();
        }
        List<Object> list = new ArrayList<>();
        list.add(new HeadBean("文件分类"));
        for (int kind = 0; kind < KINDS.length; kind++) {
            list.add(new ManagerBean(KINDS[kind], counts[kind], sizes[kind]));
        }
        list.add(new BottomBean("共" + count + "个文件，占用" + FileSizeUtils.formatSize(size)));
        return list;
    }

    @Override
    public void requestPermission() {
        // A null activity leaves no page to ask from, so nothing is requested.
        Activity activity = view.getActivity();
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // All-files access is granted on its system page; the list reloads when the page shows again.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    (permissions, results) -> {
                        // results[0] answers WRITE_EXTERNAL_STORAGE, the one permission asked; a
                        // refusal leaves the list as it is.
                        if (results[0]) {
                            view.reload();
                        }
                    });
        }
    }

    /** Entries are the same when of one class and, for kinds of file, of one name. */
    private static class Diff extends DiffUtil.Callback {
        private final List<Object> old;
        private final List<Object> now;

        Diff(List<Object> old, List<Object> now) {
            this.old = old;
            this.now = now;
        }

        @Override
        public int getOldListSize() {
            return old.size();
        }

        @Override
        public int getNewListSize() {
            return now.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            Object a = old.get(oldPosition);
            Object b = now.get(newPosition);
            // Kind rows match by name, so a kind whose count or size changed is updated in place
            // rather than removed and added again; the head and bottom match by class alone.
            if (a instanceof ManagerBean && b instanceof ManagerBean) {
                return ((ManagerBean) a).getName().equals(((ManagerBean) b).getName());
            }
            return a.getClass() == b.getClass();
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            return old.get(oldPosition).equals(now.get(newPosition));
        }
    }
}
