/*
 * Base fragment for one clean-flow screen. It tracks animation end, resume state, interruption and
 * dialog display to decide when to advance with goNext or finish the host activity. On create it
 * asks the host CleanBaseActivity for an ad page, inflates getLayoutId() and hands the view to
 * initViews. Back handling runs through showNotice, which picks a reaction from the extraBean's
 * return-notice plan; dialog callbacks return through interruptListener. Advancing needs both
 * animEnd and a resumed, non-finishing activity, so onResume retries an advance that was missed
 * while paused.
 */
package xxx.a.quick.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.common.utils.LogUtils2;
import com.yy.common.utils.StringUtils2;
import com.blankj.utilcode.util.BarUtils;
import com.yy.common.utils.ypermission.PermissionAcceptListener;
import com.yy.common.utils.ypermission.PermissionUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import xxx.a.activity.MindClearActivity;
import xxx.data.AllCacheBean;
import xxx.data.CleanExtraBean;
import xxx.fragment.InterruptClean;
import xxx.report.YReportUtils;
import xxx.userpath.UserPathController;
import app.utils.AppUtil;
import app.utils.CleanConfigUtils;
import app.utils.ConfigUtils;
import app.utils.YSPUtils;
import app.utils.DelayUtils;
import app.utils.ToastHelper;
import app.utils.ReportIdUtils;
import app.utils.NoticeUtils;
import app.utils.ClickReportUtils;
import app.utils.CleanTypeUtils;

/**
 * Subclasses supply the layout, views and goNext; this class keeps the shared flow state and the
 * reporting helpers.
 */
public class CleanBaseFragment extends Fragment {
    public static final String EXECUTE_SOURCE = "execute_source";
    public static final String CLICK_TARGET = "click_target";
    private static final String TAG = "CleanBaseFragment";
    /**
     * Timers scheduled here, such as the one in scheduleFinish, are cleared in onDestroyView.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private boolean animEnd;
    /**
     * Set after the first accepted permission, so the caller's onPermissionAccept runs at most
     * once for this fragment; nothing in this class resets it.
     */
    private boolean pendingFinish;
    /**
     * Flat list that mixes AllCacheBean headers with their entries; addGarbage places each header
     * directly before its own entries.
     */
    private final ArrayList<Object> garbageItems = new ArrayList<>();
    protected int cleanType;
    protected long viewCreateTime;
    protected boolean interrupted;
    protected boolean dialogShowing;
    protected boolean resumed;
    /**
     * Lets onResume tell a return from a pause apart from the first resume.
     */
    protected Boolean wasPaused = false;
    protected CleanExtraBean extraBean;
    public boolean autoGuideShown = false;
    protected boolean reachedResultPage;
    /** Set when an ad shown early ends the animation; the result is then reported as shown in advance. */
    protected boolean finishOnResume;
    /**
     * When true, onResume does not advance and scheduleFinish arms its close timer;
     * finishAfterDelay sets it back to false.
     */
    protected boolean resultPageShown = false;
    /**
     * Listener for the return notice dialog
     */
    protected InterruptClean.InterruptListener interruptListener = new InterruptClean.InterruptListener() {
        @Override
        public void onShown() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onCancel() {
            // Clearing animEnd first stops a later onResume from calling goNextIfActive while the
            // activity is closing.
            animEnd = false;
            interrupted = true;
            finishWithPermission();
        }

        @Override
        public void onConfirm() {
            // If the animation is still running, nothing happens here; the flow advances later
            // through onResume once animEnd is set.
            if (animEnd) {
                goNextIfActive();
            }
        }

        @Override
        public void onBackKey(int clickBackKey) {
        }

        @Override
        public void onAction(String action) {
            // Handled the same way as onConfirm: it advances only once the animation has ended.
            if (animEnd) {
                goNextIfActive();
            }
        }
    };

    private boolean isActiveAndResumed() {
        // resumed is kept by onPause and onResume, so this is false between a pause and the next
        // resume even while the activity is alive.
        return resumed && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * The timer's value is ignored. Because this runs a second after scheduling, it also checks
     * that the activity is not destroyed.
     */
    private void finishAfterDelay(Long aLong) throws Exception {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().finish();
            resultPageShown = false;
        }
    }

    private void requestAdPage() {
        ((CleanBaseActivity) getActivity()).getAdRequestPage();
    }

    public boolean isAnimEnd() {
        return animEnd;
    }

    /**
     * 权限检查，activity不可用时不请求权限
     */
    protected void checkPermission(PermissionAcceptListener listener) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtils2.d(TAG, "activity is null , denial checkPermission");
            return;
        }

        PermissionUtils.request(activity, cleanType, ConfigUtils.getInstance().getPermissionType(), new PermissionAcceptListener() {
            @Override
            public int getPermissionBefore() {
                // The caller's own value wins when it is non-zero; otherwise extraBean's value is
                // used, or 0 without one. Example: the caller returns 0 and extraBean returns 3,
                // so the result is 3.
                int permissionBefore = listener.getPermissionBefore();
                if (permissionBefore != 0) {
                    return permissionBefore;
                }
                return extraBean == null ? 0 : extraBean.getRequestPermissionBefore();
            }

            @Override
            public void onPermissionAccept() {
                // Guard that turns repeated acceptances into one forwarded callback.
                if (!pendingFinish && listener != null) {
                    listener.onPermissionAccept();
                    pendingFinish = true;
                }
            }
        });
    }

    public boolean hasAutoBootstrapNotice() {
        if (extraBean != null) {
            String type = extraBean.getNoticeType();
            // A stricter match than isAutoBootstrap. "auto_bootstrap_after" passes both checks; a
            // type with only "auto_bootstrap" passes only isAutoBootstrap.
            if (!TextUtils.isEmpty(type) && type.contains("auto_bootstrap_after")) {
                return true;
            }
        }
        return false;
    }

    public void setCleanType(int type) {
        this.cleanType = type;
    }

    protected void handleAutoBootstrap() {
        String cleanName = CleanTypeUtils.getTypeName(cleanType);
        // The notice type replaces the type name even when it is empty; in that case the method
        // returns at the next check.
        if (extraBean != null) {
            cleanName = extraBean.getNoticeType();
        }
        if (StringUtils2.isEmpty(cleanName)) {
            return;
        }
        if (cleanName.contains("auto_bootstrap") && shouldShowAutoBootstrap()) {
            LogUtils2.d(TAG, "不走结果页，去强制曝光 自动引导插屏");
            ClickReportUtils.reportShow(200, cleanName, false);
        }
    }

    protected boolean canHandleBack() {
        return true;
    }

    public void addGarbage(AllCacheBean home) {
        // Beans with an empty list are ignored. Type 2 jumps the queue: the entries are inserted
        // at index 0, then the header. Example: list [X], header H with [a, b] gives [a, b, X] and
        // then [H, a, b, X].
        if (home.getmGarbageList().size() > 0) {
            if (home.getType() == 2) {
                garbageItems.addAll(0, home.getmGarbageList());//插队
                garbageItems.add(0, home);
            } else {
                garbageItems.add(home);
                garbageItems.addAll(home.getmGarbageList());
            }
        }
    }

    public void setAnimEnd(boolean animEnd) {
        this.animEnd = animEnd;
    }

    protected void setBackgroundColor(int colorId) {
        try {
            FragmentActivity activity = getActivity();
            // The colour is resolved before colorId is checked. Any exception, including a null
            // activity or an unknown resource, is caught, so the call then does nothing.
            int color = activity.getResources().getColor(colorId);
            if (colorId > 0) {
                activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
            }
        } catch (Exception e) {
        }
    }

    protected void setStatusBarColor(Activity activity, int color) {
        BarUtils.setStatusBarColor(activity, color);
    }

    public int getCleanType() {
        return cleanType;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void reportClick(int clickButton) {
        // The map is filled in an instance initializer. notice_type is added only when extraBean
        // carries a non-empty type.
        YReportUtils.report("ia_func_flow_click_other", new HashMap<String, String>() {
            {
                if (extraBean != null) {
                    String noticeType = extraBean.getNoticeType();
                    if (!TextUtils.isEmpty(noticeType)) {
                        put("notice_type", AppUtil.mapNoticeType(extraBean.getNoticeType()));
                    }
                }
                put("from", CleanTypeUtils.getTypeName(cleanType));
                put("is_new_guide", YReportUtils.isFirstInstall + "");
                put("show_id", ReportIdUtils.getShowId(4));
                put("click_button", ReportIdUtils.getClickButton(clickButton));
            }
        });
    }

    public void onCleanClick(int scene, int type) {

    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAdPage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutId returns 0 here, so subclasses override it to supply the layout resource.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The time is stamped before initViews, so subclass setup can measure from view creation.
        viewCreateTime = System.currentTimeMillis();
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending timers are disposed; the composite stays usable for the view made again, such as
        // the one from scheduleFinish.
        disposables.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Permission is checked again only for subclasses that implement PermissionAcceptListener,
        // and only when coming back from a pause, not on the first resume.
        if (this instanceof PermissionAcceptListener && wasPaused) {
            requestPermission();
        }
        wasPaused = false;
        // Catches an advance missed while paused: the animation ended, but goNextIfActive needs
        // the fragment to be resumed.
        if (animEnd) {
            if (!resultPageShown) {
                LogUtils2.d(TAG, "flow onResume,  当前页面还未关闭，onNext");
                goNextIfActive();
            } else {
                LogUtils2.d(TAG, "flow onResume,  当前页面已执行到结果页，直接返回");
            }
        }
    }

    protected void requestPermission() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtils2.d(TAG, "activity is null , denial checkPermission");
            return;
        }
        PermissionUtils.checkPermission(activity);
    }

    protected void initViews(View view) {

    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void onReadyToProceed() {

    }

    public ArrayList<Object> getGarbageItems() {
        return garbageItems;
    }

    protected Window getWindowSafe() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getWindow();
        }
        return null;
    }

    protected void reportResult() {
        String noticeType = CleanTypeUtils.getTypeName(cleanType);
        int clickType = cleanType;
        if (extraBean != null) {
            noticeType = extraBean.getNoticeType();
        }
        // Guide notice types are reported with reportGuide and a "guide_" prefix, so "x_guide"
        // becomes "guide_x_guide". Other types send an event plus a show report whose code comes
        // from getReportCode(2, noticeType).
        if (extraBean != null && !StringUtils2.isEmpty(extraBean.getNoticeType()) && extraBean.getNoticeType().contains("guide")) {
            ClickReportUtils.reportGuide(clickType, "guide_" + noticeType);
        } else {
            ClickReportUtils.reportEvent(clickType, noticeType);
            ClickReportUtils.reportShow(ClickReportUtils.getReportCode(2, noticeType), noticeType, true);
        }
    }

    @SuppressLint("AutoDispose")
    protected void scheduleFinish() {
        // Nothing is scheduled unless the result page was shown; otherwise finishAfterDelay runs
        // after 1000 ms.
        if (resultPageShown) {
            disposables.add(DelayUtils.timer(1000L).subscribe(aLong -> finishAfterDelay(aLong)));
        }
    }

    protected void onBackPressedHook() {

    }

    protected void pauseAnimation() {

    }

    protected void goNext() {

    }

    /**
     * animation end
     */
    public void onAnimationFinished() {
        setAnimEnd(true);
        // animEnd is set even when not resumed, so onResume advances later; onReadyToProceed runs
        // only while the activity is usable and resumed.
        if (getActivity() != null && !getActivity().isFinishing() && resumed) {
            onReadyToProceed();
        }
    }

    protected boolean shouldShowAutoBootstrap() {
        // Types containing "auto_bootstrap_after" read the bootstrap switch, and other
        // auto_bootstrap types read the guide switch; without an auto_bootstrap type the result is
        // false.
        return isAutoBootstrap() && (hasAutoBootstrapNotice() ? CleanConfigUtils.getInstance().isBootstrapEnabled() : CleanConfigUtils.getInstance().isGuideEnabled());
    }

    protected void setWindowBackgroundColor(int color) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    protected void onCleanTypeChanged(int cleanType) {

    }

    public boolean isAutoBootstrap() {
        if (extraBean != null) {
            String type = extraBean.getNoticeType();
            if (!TextUtils.isEmpty(type) && type.contains("auto_bootstrap")) {
                // Side effect: each positive check writes the "show_not_auto_bootstrap"
                // preference, including the calls made from shouldShowAutoBootstrap and
                // tryGuideJump.
                YSPUtils.put(getActivity(), "show_not_auto_bootstrap", true);
                return true;
            }
        }
        return false;
    }

    public void setInterrupted(boolean interrupt) {
        this.interrupted = interrupt;
    }

    public void setDialogShowing(boolean showDialog) {
        this.dialogShowing = showDialog;
    }

    public boolean isInterrupted() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof CleanBaseActivity) {
            // Sticky: once the host reports an interrupt, the field stays true even if the host's
            // flag changes later.
            interrupted = interrupted || ((CleanBaseActivity) activity).isInterrupt();
        }
        return interrupted;
    }

    protected void finishWithPermission() {
        // The activity is finished first, then the host is asked to send its permission request.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        if (getActivity() != null && getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).sendRequestPermission();
        }
    }

    protected void showNoticeForType(int cleanType) {
        String[] noticeTexts = CleanTypeUtils.getTypeTexts(cleanType);
        // Index 0 of the type texts becomes the dialog content and index 1 the confirm text.
        String from = CleanTypeUtils.getTypeName(cleanType) + "(应用内)";
        showNotice(noticeTexts[0], noticeTexts[1], from);
    }

    public void goNextIfActive() {
        if (isActiveAndResumed()) {
            goNext();
        }
    }

    protected void reportAndShow(int clickId, int cleanType) {
        showNoticeForType(cleanType);
        reportClick(clickId);
    }

    /**
     * @param content       展示的内容文字
     * @param confirmText   确认按钮的内容文字
     * @param noticeTypeStr 弹窗来源
     */
    protected void showNotice(String content, String confirmText, String noticeTypeStr) {
        //返回提示方式
        int noticeWay = 0;
        if (extraBean != null) {
            // Without extraBean the plan stays 0 and falls to the default branch, which finishes
            // the screen.
            noticeWay = extraBean.getReturnNoticePlan();
        }
        // Plan 2 only shows a toast, and the flow keeps running.
        if (2 == noticeWay) {
            ToastHelper.showToast("正在扫描，请等待...");
            LogUtils2.d(TAG, "返回类型:toast提示 " + "noticeWay=" + noticeWay);
        } else if (1 == noticeWay) {//展示插屏
            LogUtils2.d(TAG, "返回类型:提示 " + "noticeWay=" + noticeWay);
            if (getActivity() != null && !getActivity().isFinishing()) {
                // When skipped, dialogShowing keeps its earlier value, and that value decides the
                // check below.
                dialogShowing = NoticeUtils.getInstance().showNotice((AppCompatActivity) getActivity(), isResumed(),
                        content, confirmText, noticeTypeStr, extraBean, interruptListener);
            }
            // A dialog that was not shown is treated like plan 3: the screen is marked
            // interrupted, finished and the result reported.
            if (!dialogShowing) { //条件不允许展示插屏 直接关闭
                LogUtils2.d(TAG, "不展示：条件不符合 直接返回");
                interrupted = true;
                finishWithPermission();
                reportResult();
            }
        } else if (3 == noticeWay) {
            interrupted = true;
            finishWithPermission();
            LogUtils2.d(TAG, "返回类型:不提示_可返回 " + "noticeWay=" + noticeWay);
            reportResult();
        } else if (4 == noticeWay) {//不可返回
            // Plan 4 does nothing, so the back action is absorbed and the flow continues.
            LogUtils2.d(TAG, "返回类型:不提示_不可返回 " + "noticeWay=" + noticeWay);
        } else {
            interrupted = true;
            finishWithPermission();
            LogUtils2.d(TAG, "返回类型:没有配置，默认返回 " + "noticeWay=" + noticeWay);
            reportResult();
        }
    }

    public boolean tryGuideJump() {
        boolean isRun = false;
        // Only deep links containing "autoGuideBack" try a guide jump: first the configured guide
        // jump, then the auto-guide fallback. The result tells whether either one ran.
        if (extraBean != null && !TextUtils.isEmpty(extraBean.getDeepLink())) {
            String links = extraBean.getDeepLink();
            if (links.contains("autoGuideBack")) {
                isRun = CleanConfigUtils.runGuideJump(false);
                LogUtils2.d(TAG, "guide jump2TaskGuidePage 推荐引导 isRun = " + isRun);
                if (!isRun) {
                    isRun = MindClearActivity.runAutoGuideAfterIfNeed(false);
                    LogUtils2.d(TAG, "guide runAutoGuideAfterIfNeed isRunAutoGuideAfter  = " + isRun);
                }
            }
        }
        // The sequence guide is attempted on every call, whatever the deep link. Its result is not
        // returned; it only decides whether user path 29 is recorded for auto-bootstrap flows.
        boolean isRunSequenceGuide = MindClearActivity.runSequenceGuideIfNeed(true);
        if (isAutoBootstrap() && !isRunSequenceGuide) {
            UserPathController.getInstance().recordPath(29);
        }
        return isRun;
    }
}
