/*
 * Offers six system font scales (1.0, 1.2, 1.4, 1.8, 2.0 and 2.2) on a screen whose status bar
 * takes the color_eef3f6 colour. Without the write-settings grant, the chosen scale is held in
 * preScale while the system grant screen is shown, then replayed from onActivityResult once
 * canWrite succeeds. After a successful write it opens the in-app "font_setting" route with
 * notice_type=home_list through UrlRouter. Choosing the scale already active only shows a toast.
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

public class DzjsbHome3Fragment extends BaseFragment {


    private static final int REQUEST_CODE_WRITE_SETTINGS = 1001;
    private float preScale;


    @Override
    public void applyStatusBar(int mode) {
        BarUtils.setStatusBarColor(requireActivity(), getResources().getColor(R.color.color_eef3f6));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dzjsb_home3;
    }

    @Override
    protected void onLazyLoad(boolean isFirstLoad) {

    }

    @Override
    protected void initView(View view) {
        // The layout must contain iv_item1 to iv_item5, because their findViewById results are
        // used without a null check. Only iv_item6 is optional.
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


    /**
     * Order matters: the grant check comes first, then the equality check, then the write. The
     * route opens only after the write returns without an exception.
     */
    private void setFontScale(float scale) {

        if (!hasWriteSettingsPermission()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            // Stored after launching the grant screen. The result is delivered later on the main
            // thread, so onActivityResult still sees this value.
            preScale = scale;
            LogUtils2.d(logTag, "没有权限，去申请 mPreScale = " + preScale);
            return;
        }

        try {
            float fontScale = getContext().getResources().getConfiguration().fontScale;
            // If the current scale already matches (for example, 1.4 chosen while 1.4 is active),
            // nothing is written and no route is opened.
            if (fontScale == scale) {//已经 一样了
                ToastHelper.showToast("该字体已完成设置");
                return;
            }
            Settings.System.putFloat(getActivity().getContentResolver(), "font_scale", scale);
            // The route string is LaunchHelper.URI_PREFIX followed by the page name and its
            // notice_type parameter.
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

        // Replays the parked scale only when the grant is now present. A denial is just logged,
        // and the result code plays no part.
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
