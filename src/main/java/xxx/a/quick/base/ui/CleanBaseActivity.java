package xxx.a.quick.base.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.vallaria.ad.utils.ActivityManager;

import app.utils.AdManager;
import xxx.a.activity.BaseFinishIntentActivity;
import xxx.a.activity.MindClearActivity;
import xxx.data.CleanExtraBean;

/**
 * Base of the clean flow's screens and of the result screens. It reads the flow's clean type
 * ("clean_type") and extra bean ("extra_data") from the intent, and decides what a back press does:
 * the page's listener may take it; otherwise, when back is allowed, the page closes, and a result
 * page goes on to the main screen.
 */
public class CleanBaseActivity<VB extends ViewBinding> extends BaseFinishIntentActivity<VB> {
    public static final String EXTRA_CLEAN_TYPE = "clean_type";
    public static final String EXTRA_DATA = "extra_data";
    /** Where a back press comes from: the system back key; a page's own back button passes 2. */
    public static final int BACK_KEY = 1;

    /** A page's hand on back presses; true when it took the press. */
    public interface OnBackPressedListener {
        boolean onBack(int from);
    }

    protected int cleanType;
    protected CleanExtraBean mExtraBean;
    /** Set once the user has left the flow before it ended. */
    protected boolean mIsInterrupt;
    private boolean canBack = true;
    private boolean canKeyBack = true;
    private boolean resultPage;
    private int adRequestPage = -1;
    private OnBackPressedListener onBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cleanType = getIntent().getIntExtra(EXTRA_CLEAN_TYPE, 0);
        mExtraBean = getIntent().getParcelableExtra(EXTRA_DATA);
    }

    @Override
    public void onBackPressed() {
        backPressed(BACK_KEY);
    }

    public void backPressed(int from) {
        if (onBackPressedListener != null && onBackPressedListener.onBack(from)) {
            return;
        }
        if (!canBack || (from == BACK_KEY && !canKeyBack)) {
            return;
        }
        if (resultPage) {
            finishToMain();
        } else {
            finish();
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    public void setCanKeyBack(boolean canKeyBack) {
        this.canKeyBack = canKeyBack;
    }

    public void setResultPage(boolean resultPage) {
        this.resultPage = resultPage;
    }

    /** Closes this screen and shows the main screen, opening it when it is not running. */
    public void finishToMain() {
        if (!ActivityManager.getInstance().isRunning(MindClearActivity.class)) {
            startActivity(new Intent(this, MindClearActivity.class));
        }
        finish();
    }

    /**
     * The ad place of this flow's result page; its interstitial is asked for on the first call,
     * so that the result can show it.
     */
    public int getAdRequestPage() {
        if (adRequestPage < 0) {
            adRequestPage = AdManager.getAdPosition(1, mExtraBean == null ? null : mExtraBean.getNoticeType());
            AdManager.loadAd(this, 3, adRequestPage, -1, getClass().getSimpleName(), mExtraBean, null);
        }
        return adRequestPage;
    }

    public boolean isInterrupt() {
        return mIsInterrupt;
    }

    /** The flow was left before its end (and before what it asked for was granted). */
    public void sendRequestPermission() {
        mIsInterrupt = true;
    }

    /** Title bar colours: the flow's screens that have a title bar follow these. */
    public void updateTitleBarColor(boolean dark) {
    }

    public void refreshTitleColor(int color) {
    }
}
