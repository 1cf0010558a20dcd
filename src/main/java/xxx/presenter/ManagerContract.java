package xxx.presenter;

import android.app.Activity;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** The storage manager's home: its page and the presenter that fills its list. */
public interface ManagerContract {
    interface ManagerView {
        Activity getActivity();

        void reload();

        void showProgress();

        void hideProgress();

        void onLoadFailed();

        void refreshListItems(DiffUtil.DiffResult diffResult, List<?> newItems);
    }

    interface ManagerPresenterApi {
        void attachView(ManagerView view);

        /** Reads the device's files again and hands the page its new list. */
        void start();

        /** Asks the user for access to the device's files, then reloads. */
        void requestPermission();
    }
}
