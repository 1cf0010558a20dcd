/*
 * Lets the user pick a system-wide font scale of 1.0, 1.2, 1.3, 1.5 or 1.8 from five optional
 * buttons. On Android 6.0 and later, writing the "font_scale" system setting needs the
 * write-settings grant, so setFontScale checks it first. When the grant is missing, it opens the
 * system grant screen for this package and stores the chosen scale in preScale. onActivityResult
 * then rechecks the grant and replays setFontScale with that stored value. A successful write
 * shows FontSettingSuccessDialog, while picking the scale already in effect only shows a toast.
 */
package xxx.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;
import com.yy.common.utils.LogUtils2;

import xxx.feed.fragment.BaseFragment;
import app.utils.ToastHelper;

public class DzjsbFragment extends BaseFragment {


    /**
     * Pairs the grant-screen launch with its result in onActivityResult. The value only has to be
     * unique among the requests this fragment starts.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 1001;
    /**
     * Scale chosen while the grant was missing. It stays 0 until the first such request and is
     * read only when the grant screen returns.
     */
    private float preScale;

    @Override
    public void applyStatusBar(int mode) {
        BarUtils.transparentStatusBar(requireActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dzjsb;
    }

    @Override
    protected void onLazyLoad(boolean isFirstLoad) {

    }

    @Override
    protected void initView(View view) {
        LogUtils2.d(logTag, "DzjsbFragment initView");
        View cl_scale_x1 = view.findViewById(R.id.cl_scale_x1);
        // Each button is wired only if the layout contains it, so a layout lacking one of the five
        // ids still loads.
        if (null != cl_scale_x1) {

            cl_scale_x1.setOnClickListener(view1 -> onScale10Click(view1));
        }
        View cl_scale_x12 = view.findViewById(R.id.cl_scale_x1_2);
        if (null != cl_scale_x12) {

            cl_scale_x12.setOnClickListener(view1 -> onScale12Click(view1));
        }

        View cl_scale_x13 = view.findViewById(R.id.cl_scale_x1_3);
        if (null != cl_scale_x13) {

            cl_scale_x13.setOnClickListener(view1 -> onScale13Click(view1));
        }

        View cl_scale_x15 = view.findViewById(R.id.cl_scale_x1_5);
        if (null != cl_scale_x15) {

            cl_scale_x15.setOnClickListener(view1 -> onScale15Click(view1));
        }

        View cl_scale_x18 = view.findViewById(R.id.cl_scale_x1_8);
        if (null != cl_scale_x18) {

            cl_scale_x18.setOnClickListener(view1 -> onScale18Click(view1));
        }
    }

    private void onScale18Click(View view1) {
        setFontScale(1.8f);
    }


    private void onScale15Click(View view1) {
        setFontScale(1.5f);
    }

    private void onScale13Click(View view1) {
        setFontScale(1.3f);
    }


    private void onScale12Click(View view1) {
        setFontScale(1.2f);
    }


    private void onScale10Click(View view1) {
        setFontScale(1f);
    }


    private void setFontScale(float scale) {


        // Without the grant nothing is written: the request is parked in preScale and retried
        // after the grant screen returns.
        if (!hasWriteSettingsPermission()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            preScale = scale;
            LogUtils2.d(logTag, "没有权限，去申请 mPreScale = " + preScale);
            return;
        }

        try {

            float fontScale = getContext().getResources().getConfiguration().fontScale;
            // Uses exact float equality with the current configuration. If the values are equal,
            // the setting is left untouched and a toast says it is already applied.
            if (fontScale == scale) {//已经 一样了
                ToastHelper.showToast("该字体已完成设置");
                return;
            }
            // Any exception thrown by the write or the dialog is printed and swallowed, so a
            // failed change leaves the screen running with no message to the user.
            Settings.System.putFloat(getActivity().getContentResolver(), "font_scale", scale);
            FontSettingSuccessDialog.newInstance().show(getActivity().getSupportFragmentManager(),
                    getActivity().getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(getContext());
        } else {
            // Versions below 6.0 have no runtime grant, so the check passes without asking.
            return true; // 低于 Android 6.0，不需要动态申请权限
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not consulted; the grant is judged by calling canWrite again. On
        // denial the parked scale is simply left unused.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getContext())) {
                LogUtils2.d(logTag, "获取了权限");
                setFontScale(preScale);
            } else {
                LogUtils2.d(logTag, "您拒绝了权限");
            }
        }
    }
}
