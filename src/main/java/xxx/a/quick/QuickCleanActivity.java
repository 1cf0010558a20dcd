package xxx.a.quick;

import android.app.ActivityManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.databinding.ActivityQuickCleanBinding;

import app.utils.CleanTypeUtils;
import app.utils.LaunchHelper;
import app.utils.UrlRouter;
import xxx.a.quick.base.ui.CleanBaseActivity;
import xxx.a.quick.fragment.QuickAnimFragment;
import xxx.a.quick.fragment.QuickScanFragment;
import xxx.a.quick.gride.AccelerateAnimationFragment;
import xxx.a.quick.power.PowerActivity;
import xxx.a.quick.power.PowerAnimationFragment;
import xxx.constant.Constants;
import xxx.data.CleanExtraBean;
import xxx.service.MindCleanService;

/**
 * The clean flow's screen. Opened by {@link #startClean} it runs a clean from its beginning: the
 * quick clean's scan, the memory speed-up's or the power saving's animation. Opened by
 * {@link #start} it shows a clean's end: the transition animation, then the result page.
 */
public class QuickCleanActivity extends CleanBaseActivity<ActivityQuickCleanBinding> {
    private static final String EXTRA_SHOW_RESULT = "show_result";

    /** Shows the end of a clean of {@code type}; {@code isDirectIn} when there was nothing to do. */
    public static void start(Activity activity, int type, boolean isDirectIn, String[] extras, CleanExtraBean extraBean) {
        activity.startActivity(intent(activity, QuickCleanActivity.class, type, extraBean)
                .putExtra(EXTRA_SHOW_RESULT, true)
                .putExtra(Constants.cleanIsDirectIn, isDirectIn)
                .putExtra(Constants.intentExtra, extras));
    }

    /** Runs the clean of {@code type} (1 quick clean, 2 memory speed-up, 11 power saving) from its beginning. */
    public static void startClean(Context context, int type, CleanExtraBean extraBean) {
        Intent intent = intent(context, type == 11 ? PowerActivity.class : QuickCleanActivity.class, type, extraBean);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent intent(Context context, Class<?> screen, int type, CleanExtraBean extraBean) {
        return new Intent(context, screen).putExtra(EXTRA_CLEAN_TYPE, type).putExtra(EXTRA_DATA, extraBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.tvTitle.setText(CleanTypeUtils.getResultTitle(cleanType));
        binding.ivBack.setOnClickListener(v -> backPressed(2));
        binding.tvDeepClean.setOnClickListener(v ->
                UrlRouter.open(this, LaunchHelper.URI_PREFIX + "big_file_clean&notice_type=deep_clean"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, firstPage()).commit();
        }
    }

    private Fragment firstPage() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_SHOW_RESULT, false)) {
            return QuickAnimFragment.newInstance(cleanType, intent.getStringArrayExtra(Constants.intentExtra),
                    intent.getBooleanExtra(Constants.cleanIsDirectIn, false), 0, mExtraBean);
        }
        switch (cleanType) {
            case 1:
                return QuickScanFragment.newInstance(mExtraBean);
            case 2:
                long inUse = memoryInUse();
                startService(new Intent(this, MindCleanService.class).setAction(Constants.cleanMemoryAction));
                return AccelerateAnimationFragment.newInstance(AccelerateAnimationFragment.TYPE_ACCELERATE, inUse, mExtraBean);
            case 11:
                return PowerAnimationFragment.newInstance(false, mExtraBean);
            default:
                return QuickAnimFragment.newInstance(cleanType, null, false, 0, mExtraBean);
        }
    }

    /** Bytes of memory in use, which the speed-up may free. */
    private long memoryInUse() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        return Math.max(0, info.totalMem - info.availMem);
    }

    /** Offers the deep clean (large files) from the title bar. */
    public void showDeepCleanButton() {
        binding.tvDeepClean.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        binding.titleBar.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        binding.titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTitleBarColor(boolean dark) {
        refreshTitleColor(dark ? Color.BLACK : Color.WHITE);
    }

    @Override
    public void refreshTitleColor(int color) {
        binding.tvTitle.setTextColor(color);
        binding.tvDeepClean.setTextColor(color);
        binding.ivBack.setColorFilter(color);
    }
}
