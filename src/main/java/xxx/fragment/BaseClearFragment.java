package xxx.fragment;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.yy.common.utils.LogUtils2;

import org.qiyi.basecore.taskmanager.TM;

import xxx.feed.fragment.BaseFragment;
import app.utils.UploadInstallAppListUtils;

public class BaseClearFragment<VB extends ViewBinding> extends BaseFragment<VB> {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void onLazyLoad(boolean isFirst) {

    }

    @Override
    public void applyStatusBar(int tabType) {

    }


    private static void uploadAppList() {
            UploadInstallAppListUtils.uploadAppList();
    }

    //延时上报app列表
    protected void reportAppListDelay() {
        LogUtils2.d("UploadInstallAppListUtils", "reportAppListDelay isReportAppList = " + UploadInstallAppListUtils.isReportAppList);
        // The flag is set before posting. While it stays true, later calls from any fragment
        // schedule no second upload.
        if (!UploadInstallAppListUtils.isReportAppList) {
            UploadInstallAppListUtils.isReportAppList = true;
            // The upload is posted with a delay of 20 * 1000 = 20000 ms (20 s).
            TM.postAsyncDelay(() -> uploadAppList(), 20 * 1000);
        }
    }

}
