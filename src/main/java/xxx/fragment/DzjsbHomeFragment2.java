/*
 * Lets the user set the system font scale to 1.0, 1.2, 1.4, 1.8, 2.0 or 2.2 from six buttons, on a
 * screen with a transparent status bar. On Android 6.0 and later, setFontScale needs the
 * write-settings grant. Without it, the system grant screen opens for this package and the chosen
 * scale is kept in preScale until onActivityResult confirms the grant and replays it. Once the
 * "font_scale" setting is written, the in-app font_setting route opens with notice_type=home_list.
 * Choosing the scale already in effect only shows a toast.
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
import app.utils.LaunchHelper;
import app.utils.ToastHelper;
import app.utils.UrlRouter;

public class DzjsbHomeFragment2 extends BaseFragment {

    private static final int REQUEST_CODE_WRITE_SETTINGS = 1001;
    /**
     * Pending scale awaiting the grant. It stays 0 until a request is parked.
     */
    private float preScale;

    @Override
    public void applyStatusBar(int mode) {
        BarUtils.transparentStatusBar(requireActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dzjsb_home2;
    }

    @Override
    protected void onLazyLoad(boolean isFirstLoad) {

    }

    @Override
    protected void initView(View view) {
        // iv_item1 to iv_item5 are required in fragment_dzjsb_home2; if one is missing,
        // findViewById returns null and the call throws. Only iv_item6 is checked.
        view.findViewById(R.id.iv_item1).setOnClickListener(v -> onItem1Click(v));
        view.findViewById(R.id.iv_item2).setOnClickListener(v -> onItem2Click(v));
        view.findViewById(R.id.iv_item3).setOnClickListener(v -> onItem3Click(v));
        view.findViewById(R.id.iv_item4).setOnClickListener(v -> onItem4Click(v));
        view.findViewById(R.id.iv_item5).setOnClickListener(v -> onItem5Click(v));
        View item6 = view.findViewById(R.id.iv_item6);
        if (null != item6) {
            item6.setOnClickListener(v -> onItem6Click(v));
        }

    }


    private void onItem1Click(View view) {
        setFontScale(1f);
    }

    private void onItem2Click(View view) {
        setFontScale(1.2f);
    }
    private void onItem3Click(View view) {
        setFontScale(1.4f);
    }

    private void onItem4Click(View view) {
        setFontScale(1.8f);
    }
    private void onItem5Click(View view) {
        setFontScale(2f);
    }
    private void onItem6Click(View view) {
        setFontScale(2.2f);
    }


    private void setFontScale(float scale) {

        // Without the grant the method returns right after launching the settings screen, so no
        // write or navigation happens on this pass.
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
            // Compares against the configuration of this fragment's context, so the check reflects
            // the scale the app is currently running with.
            if (fontScale == scale) {//已经 一样了
                ToastHelper.showToast("该字体已完成设置");
                return;
            }
            // Writes a device-wide setting, so the change applies beyond this app. Failures here
            // are printed and otherwise ignored by the catch below.
            Settings.System.putFloat(getActivity().getContentResolver(), "font_scale", scale);
            UrlRouter.open(getContext(), LaunchHelper.URI_PREFIX + "font_setting&notice_type=home_list");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean hasWriteSettingsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(getContext());
        } else {
            return true; // 低于 Android 6.0，不需要动态申请权限
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions are needed: the request code ties the result to this fragment's launch,
        // and canWrite exists only from Android 6.0.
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
