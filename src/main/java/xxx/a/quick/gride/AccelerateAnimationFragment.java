/*
 * Plays a progress animation for an acceleration, quick-clean or cooling run and then opens the
 * result page. onCreate reads the type, memory amount and extra bean from the arguments and
 * registers for EventBus events and a memory-result broadcast; onCreateView passes the fragment to
 * checkPermission, and onPermissionAccept sets the clean type, loads ads, installs the back
 * handler and starts the PAG animations. Each PAG flush sends its progress to updateProgress,
 * which draws a percentage or a background colour and, the first time the fraction is exactly 1,
 * finishes the run and moves on through goNextIfActive unless CleanFlowState is suspended. An ad
 * configured for advance exposure schedules a forced finish at least two seconds after view
 * creation. goNext records the clean type, bumps counters, starts QuickCleanActivity and
 * broadcasts completion events.
 */
package xxx.a.quick.gride;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.vallaria.ad.R;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.ActivityManager;
import com.yy.common.utils.DensityUtils;
import com.yy.common.utils.LogUtils2;
import com.yy.common.utils.StringUtils2;
import com.yy.common.utils.ypermission.PermissionAcceptListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGFile;
import org.libpag.PAGView;

import xxx.a.activity.VirusUpdateActivity;
import xxx.a.quick.QuickCleanActivity;
import xxx.a.quick.base.ui.CleanBaseActivity;
import xxx.a.quick.base.ui.CleanBaseFragment;
import xxx.a.quick.gride.Utils.CleanCounter;
import xxx.a.quick.gride.Utils.CleanStatsReporter;
import xxx.a.quick.gride.Utils.CleanTaskManager;
import xxx.constant.AdSceneMapper;
import xxx.constant.Constants;
import xxx.constant.ShowWayConstants;
import xxx.data.CleanAdConfigBean;
import xxx.data.CleanExtraBean;
import xxx.event.AdEvent;
import app.utils.ChannelUtils;
import app.utils.CleanAdCallback;
import app.utils.CleanAdLoader;
import app.utils.ClickEventReporter;
import app.utils.DelayUtils;
import app.utils.CleanFlowState;
import app.utils.YSPUtils;

public class AccelerateAnimationFragment extends CleanBaseFragment
        implements PermissionAcceptListener {

    /**
     * Type codes choose the layout, animation and next page: 1 and 5 are acceleration, 4 and 6
     * cooling, 2 and 3 a blue background, and any other value takes the purple fallback branch in
     * setupViews and the cooling branch in goNext.
     */
    public static final int TYPE_ACCELERATE     = 1;
    public static final int TYPE_QUICK_CLEAN    = 2;
    public static final int TYPE_BLUE_CLEAN     = 3;
    public static final int TYPE_COOLING        = 4;
    public static final int TYPE_ACCELERATE_ALT = 5;
    public static final int TYPE_COOLING_SIX    = 6;
    /**
     * Only a default until onCreate overwrites it from the arguments.
     */
    private int animationType = TYPE_ACCELERATE;
    /**
     * Feeds the animator's fraction into updateProgress, the same entry point the PAG flush
     * listeners use; onDestroy clears it.
     */
    private ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        @SuppressLint("DefaultLocale")
        public void onAnimationUpdate(ValueAnimator animation) {
            updateProgress(animation.getAnimatedFraction());
        }
    };
    private PAGView pagView;
    private PAGView bottomPagView;
    /**
     * Makes the finish steps in updateProgress run once, though a fraction of 1.0 can arrive from
     * several flushes and again from onFinishTimeout.
     */
    private boolean finished;
    /**
     * Read only in goNext: for type 1 a non-zero value triggers the stats report, and for types 2
     * and 3 a zero value passes true as the third QuickCleanActivity argument.
     */
    private long memoryToRelease;
    private View rootView;
    private TextView infoText;

    private MemoryResultReceiver memoryResultReceiver;

    private int startColor;
    private int endColor;
    private ArgbEvaluator colorEvaluator;
    /**
     * Previous fraction seen by the cooling colour fill; it starts at 0, so the first large jump
     * is filled from the start colour.
     */
    private float lastFraction;
    private Activity activity;
    private List<CleanAdHolder.AdItem> adList;
    private static final String TAG = "AccelerateAnimationFragment";

    /**
     * These values travel in the arguments, so a fragment that the system recreates keeps its type,
     * memory and extraBean.
     */
    public static AccelerateAnimationFragment newInstance(int type, long memoryToRelease, CleanExtraBean extraBean) {
        AccelerateAnimationFragment fragment = new AccelerateAnimationFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("memory", memoryToRelease);
        args.putParcelable("extra", extraBean);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns 0 when no extra bean was passed, otherwise the bean's own value.
     */
    @Override
    public int getPermissionBefore() {
        if (extraBean == null) {
            return 0;
        }
        return extraBean.getRequestPermissionBefore();
    }

    /**
     * Reacts only for guide notice types whose ad config has advance exposure; a status 1 event of
     * ad type 3, 5 or 2 whose scene matches the mapped cleanType schedules the early finish, and
     * any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdEvent event) {
        if (extraBean != null) {

            if (!StringUtils2.isEmpty(extraBean.getNoticeType()) && extraBean.getNoticeType().contains("guide")) {
                CleanAdConfigBean adConfig = event.adConfig;
                if (adConfig != null && adConfig.isAdAdvanceExposure()) {

                    //如果是来自引导页的清理
                    if (event.status == 1 && event.adType == 3 && event.adScene == AdSceneMapper.toAdScene(cleanType)) {
                        //插屏
                        scheduleEarlyFinish();
                    } else if (event.status == 1 && event.adType == 5 && event.adScene == AdSceneMapper.toAdScene(cleanType)) {
                        //激励视频
                        scheduleEarlyFinish();
                    } else if (event.status == 1 && event.adType == 2 && event.adScene == AdSceneMapper.toAdScene(cleanType)) {
                        //信息流
                        scheduleEarlyFinish();
                    }
                } else {
                    // Reached when the event has no config or advance exposure is off.
                    LogUtils2.d(TAG, "animation not need finish early");
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was built without arguments, so instances must
        // come from newInstance.
        animationType = requireArguments().getInt("type");
        memoryToRelease = requireArguments().getLong("memory");
        extraBean = requireArguments().getParcelable("extra");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        this.activity = getActivity();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.cleanMemoryResultAction);
        memoryResultReceiver = new MemoryResultReceiver();
        // The receiver is registered on the activity captured here, and onDestroy unregisters it
        // from that same reference under the same null check.
        if (null != activity) {
            // From API 33 this flag keeps the receiver from taking broadcasts sent by other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(memoryResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(memoryResultReceiver, filter);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView returns it without inflating again
        // or repeating the permission check and view setup.
        if (rootView == null) {
            if (animationType == TYPE_COOLING_SIX) {
                rootView = inflater.inflate(com.dalrevex.clearmaster.R.layout.cooling_animation, container, false);
            } else {
                // Type 4 shares the cooling layout with type 6; every other type uses the
                // acceleration layout.
                rootView = inflater.inflate(animationType == TYPE_COOLING ? com.dalrevex.clearmaster.R.layout.cooling_animation : com.dalrevex.clearmaster.R.layout.acceleration_animation, container, false);
            }
            // Setup continues only in onPermissionAccept, which checkPermission reaches through
            // this listener.
            checkPermission(this);
        }
        return rootView;
    }

    /**
     * Locks the back key, loads the animation for the type and wires its progress into
     * updateProgress.
     */
    private void setupViews() {
        //清理控制返回键
        if (getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).setCanBack(false);
            // cleanType is 2 for every non-cooling type after onPermissionAccept; channel 147 gets
            // a white title and other channels a dark one.
            if (2 == cleanType) {
                ((CleanBaseActivity) getActivity()).refreshTitleColor((147 == ChannelUtils.currentChannelCode) ? getContext().getResources().getColor(R.color.color_white) : getContext().getResources().getColor(com.dalrevex.clearmaster.R.color.secondColorBlack));
                ((CleanBaseActivity) getActivity()).updateTitleBarColor(true);
            }
        }

        pagView = rootView.findViewById(com.jiuyun.hhql.R.id.pag_view);
        bottomPagView = rootView.findViewById(com.dalrevex.clearmaster.R.id.pag_bottom);
        infoText = rootView.findViewById(com.dalrevex.clearmaster.R.id.animation_info);
        setStatusBarColor(getActivity(), Color.TRANSPARENT);

        if (animationType == TYPE_ACCELERATE
                || animationType == TYPE_ACCELERATE_ALT) {
            ClickEventReporter.getInstance().reportClick(getActivity(),
                    "mind_clear_phone_acceleration_cleaning", "mind_clear_icon");
            PAGFile pagFile = PAGFile.Load(getContext().getAssets(),
                    "acceleration_animation.pag");
            pagView.setComposition(pagFile);

            // Each flush passes the current progress to updateProgress, which is how the
            // percentage advances and the end is detected.
            pagView.addPAGFlushListener(() -> AccelerateAnimationFragment.this.updateProgressFromAnimation());
            pagView.play();

            // 初始化底部动画区域
            if (bottomPagView != null) {
                PAGFile bottomPagFile = PAGFile.Load(getContext().getAssets(),
                        "acceleration_bottom_animation.pag");
                bottomPagView.setComposition(bottomPagFile);
                // repeatCount=-1 表示无限循环
                bottomPagView.setRepeatCount(-1);
                // The bottom animation loops and has no listener, so it never drives the progress
                // or the finish.
                bottomPagView.play();
            }
        } else if (animationType == TYPE_COOLING
                || animationType == TYPE_COOLING_SIX) {
            // Uses the activity captured in onCreate; these colours are the endpoints the cooling
            // background moves between.
            startColor = activity.getResources().getColor(com.dalrevex.clearmaster.R.color.cool_animation_start);
            endColor = activity.getResources().getColor(com.dalrevex.clearmaster.R.color.cool_animation_end);
            colorEvaluator = new ArgbEvaluator();

            if (pagView != null) {
                PAGFile pagFile = PAGFile.Load(getContext().getAssets(),
                        "cooling_animation.pag");
                pagView.setComposition(pagFile);
                pagView.addPAGFlushListener(() -> AccelerateAnimationFragment.this.updateProgressFromView());
                pagView.play();
            }

        } else if (animationType == TYPE_QUICK_CLEAN || animationType == TYPE_BLUE_CLEAN) {
                setBackgroundColor(com.dalrevex.clearmaster.R.color.color_blue);
        } else {
            // Fallback for any type value not matched above.
            CleanTaskManager.init(getActivity());
            setBackgroundColor(R.color.purple_500);
        }
    }

    /**
     * Narrows the player's double progress to the float updateProgress takes.
     */
    private void updateProgressFromAnimation() {
        if (pagView != null) {
            float progress = (float) pagView.getProgress();
            updateProgress(progress);
        }
    }

    private void updateProgressFromView() {
        if (pagView != null) {
            float progress = (float) pagView.getProgress();
            updateProgress(progress);
        }
    }

    /**
     * Turns a fraction from 0 to 1 into on-screen progress and runs the finish steps once the
     * fraction is exactly 1.0.
     */
    private void updateProgress(float fraction) {
        if (animationType == TYPE_ACCELERATE
                || animationType == TYPE_ACCELERATE_ALT) {
            if (147 == ChannelUtils.currentChannelCode) {
                // The number is truncated, not rounded: 0.437 gives 43, and only a fraction of
                // exactly 1.0 shows 100.
                SpanUtils span = SpanUtils.with(infoText)
                        .append(((int) (fraction * 100)) + "")
                        .setForegroundColor(Color.WHITE)
                        .setFontSize(DensityUtils.sp2px(54.0f));

                span.setBold();
                span.append("%").create();
            } else {
                SpanUtils span = SpanUtils.with(infoText)
                        .append(((int) (fraction * 100)) + "")
                        .setFontSize(DensityUtils.sp2px(54.0f));
                span.setBold();
                span.append("%").create();
            }
        } else if (animationType == TYPE_COOLING
                || animationType == TYPE_COOLING_SIX) {
            // The colour for the current fraction, applied last after any filled steps.
            Object color = colorEvaluator.evaluate(fraction, startColor, endColor);
            // 进度跳变较大时，补齐中间的过渡颜色
            if (fraction - lastFraction > 0.005f) {
                float i = lastFraction;
                while ((i += 0.004f) < fraction) {
                    color = colorEvaluator.evaluate(i, startColor, endColor);
                    setWindowBackgroundColor((Integer) color);
                }
            }
            lastFraction = fraction;
            setWindowBackgroundColor((Integer) color);
        }

        // An exact comparison; PAG progress must reach 1.0, or onFinishTimeout passes the literal
        // 1.0f.
        if (fraction == 1.0f && !finished) {
            finished = true;
            LogUtils2.d(TAG, "report_clean_finish refreshProgress end");
            onAnimationFinished();

            // onAnimationFinished has already run at this point. Only the move to the result page
            // waits while the gate is blocked.
            if (CleanFlowState.getInstance().isSuspended()){
                return;
            }
            goNextIfActive();
        }
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * Runs only while isAnimEnd is false; it sets finishOnResume, which goNext turns into the
     * ADVANCE_EXPOSURE show way, stops the animation and forces the normal finish path with a
     * fraction of 1.0.
     */
    private void onFinishTimeout(Long aLong) throws Exception {
        if (!isAnimEnd()) {
            LogUtils2.d(TAG, "report_clean_finish 插屏/视频 ad 提前曝光");
            finishOnResume = true;
            if (pagView != null) {
                pagView.stop();
            }
            updateProgress(1.0f);
        }
    }

    /**
     * Keeps the animation on screen for at least two seconds from viewCreateTime: 800 ms elapsed
     * gives a 1200 ms delay, 3500 ms gives 0.
     */
    private void scheduleEarlyFinish() {
        long passedTime = Math.abs(System.currentTimeMillis() - viewCreateTime);
        // 如果动画时长已经超过2秒，立马结束动画
        long delayMillis = passedTime > 2000L ?
                0L : (2000L - passedTime);
        // The timer is held in disposables, and errors from it go to the empty ignoreError.
        disposables.add(DelayUtils.timer(delayMillis)
                .subscribe(aLong -> onFinishTimeout(aLong), th -> ignoreError(th)));
    }

    /**
     * Reports the back press with the given type for every animation type and always returns true.
     */
    private boolean handleBackPressed(int reportType) {
        if (animationType == TYPE_COOLING_SIX || animationType == TYPE_COOLING) {
            reportClick(reportType);
        } else {
            reportClick(reportType);
        }

        return true;
    }

    /**
     * Only non-guide runs load ads here; guide runs learn of ads through onAdEvent instead.
     */
    private void loadAds() {
        if (extraBean == null || StringUtils2.isEmpty(extraBean.getNoticeType()) || !extraBean.getNoticeType().contains("guide")) {
            CleanAdLoader.load(getActivity(), cleanType, extraBean, new CleanAdCallback() {
                @Override
                public void onAdResult(boolean success,
                                     List<YoYoAd> data,
                                     SdkInfo sdkInfo,
                                     String errorMessage,
                                     long showTPlus,
                                     String showWay,
                                     CleanAdConfigBean adConfig,
                                     int cleanType) {
                    // When interrupted, the result is reported unless a VirusUpdateActivity or
                    // CoolDownActivity is running and is also the focused activity.
                    if (interrupted) {
                        Activity focusActivity = ActivityManager.getInstance().getFocusActivity();
                        boolean isVirusUpdate = ActivityManager.getInstance().isRunning(VirusUpdateActivity.class) || ActivityManager.getInstance().isRunning(CoolDownActivity.class);
                        LogUtils2.d(TAG, "YyAdAll", "report_clean isRunning=" + isVirusUpdate + ", focusActivity = " + focusActivity);
                        if (!isVirusUpdate || focusActivity == null || !((focusActivity instanceof VirusUpdateActivity) || (focusActivity instanceof CoolDownActivity))) {
                            reportResult();
                        }
                    } else {
                        // Only a successful interstitial or video ad (type 3 or 5) with advance
                        // exposure shortens the animation.
                        if (success && adConfig != null && adConfig.isAdAdvanceExposure() && (adConfig.getType() == 3 || adConfig.getType() == 5)) {
                            //插屏/视频广告提前曝光时，计时后结束动画
                            scheduleEarlyFinish();
                        }
                    }
                    // Runs in both branches whenever the host activity is gone, finishing or
                    // destroyed.
                    if (getActivity() ==null || getActivity().isFinishing() || getActivity().isDestroyed()){
                        handleAutoBootstrap();
                    }
                }

                @Override
                public boolean isInterrupted() {
                    return interrupted;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionAccept() {
        // Cooling types use clean type 13 and all others 2, and this has to run before loadAds and
        // setupViews because both read cleanType.
        setCleanType(animationType == TYPE_COOLING_SIX || animationType == TYPE_COOLING ? 13 : 2);
        loadAds();
        if (activity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) activity).setOnBackPressedListener(this::handleBackPressed);
        }
        setupViews();
    }

    @Override
    public void goNext() {
        // finishOnResume is set by onFinishTimeout when an early-exposed ad cut the animation
        // short.
        if (extraBean != null && finishOnResume) {
            extraBean.setShowWay(ShowWayConstants.ADVANCE_EXPOSURE);
        }
        if (animationType == TYPE_ACCELERATE
                || animationType == TYPE_ACCELERATE_ALT) {
            //加速
            YSPUtils.setLastCleanType(2);
        } else if (animationType == TYPE_COOLING
                || animationType == TYPE_COOLING_SIX) {
            //降温
            YSPUtils.setLastCleanType(13);
        }

        // Type 1 opens clean type 2 with false, type 5 with true, and types 2 and 3 with true only
        // when memoryToRelease is 0.
        if (animationType == TYPE_ACCELERATE) {
            CleanCounter.getInstance(activity).increase(1);
            if (memoryToRelease != 0) {
                CleanStatsReporter.getInstance().report();
            }

            CleanCounter.getInstance(activity).increase(1);
            QuickCleanActivity.start(activity, 2,
                    false, null, extraBean);
        } else if (animationType == TYPE_ACCELERATE_ALT) {
            CleanCounter.getInstance(activity).increase(1);
            QuickCleanActivity.start(activity, 2,
                    true, null, extraBean);
            CleanCounter.getInstance(activity).increase(1);

        } else if (animationType == TYPE_QUICK_CLEAN
                || animationType == TYPE_BLUE_CLEAN) {
            CleanCounter.getInstance(activity).increase(1);
            QuickCleanActivity.start(activity, 2, memoryToRelease == 0, null, extraBean);
        } else {
            // Cooling and any unmatched type add 2 to the counter, open clean type 13 with true
            // only for type 6, and broadcast completion for clean type 2.
            CleanCounter.getInstance(activity).increase(2);
            if (animationType == TYPE_COOLING_SIX) {
                QuickCleanActivity.start(activity, 13, true, null, extraBean);
            } else {
                QuickCleanActivity.start(activity, 13, false, null, extraBean);
            }

            Intent intent = new Intent(Constants.updateItemAction);
            intent.putExtra("event", "complete");
            intent.putExtra("clean_type", 2);
            getActivity().sendBroadcast(intent);
        }

        // Undoes the back lock set in setupViews now that the result page has been started.
        if (getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).setCanBack(true);
        }
        Intent intent;
        // Completion for clean types 6 and 1 is broadcast for every animation type.
        intent = new Intent(Constants.updateItemAction);
        intent.putExtra("event", "complete");
        intent.putExtra("clean_type", 6);
        getActivity().sendBroadcast(intent);

        intent = new Intent(Constants.updateItemAction);
        intent.putExtra("event", "complete");
        intent.putExtra("clean_type", 1);
        getActivity().sendBroadcast(intent);
        resultPageShown = true;


    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including when goNext leaves for the result page.
        scheduleFinish();
    }

    @Override
    public void onDestroy() {
        // Playback is stopped first, so no further flushes reach updateProgress while the fragment
        // is torn down.
        if (pagView != null && pagView.isPlaying()) {
            pagView.stop();
        }
        if (bottomPagView != null && bottomPagView.isPlaying()) {
            bottomPagView.stop();
        }
        //注销广播
        if (activity != null && memoryResultReceiver != null) {
            activity.unregisterReceiver(memoryResultReceiver);
        }


        super.onDestroy();
        // The EventBus unregister matches the register in onCreate; the nulling below drops
        // references to views, the activity and listeners.
        EventBus.getDefault().unregister(this);
        activity = null;
        pagView = null;
        bottomPagView = null;
        rootView = null;
        extraBean = null;
        memoryResultReceiver = null;
        animationUpdateListener = null;
        interruptListener = null;
    }

    /**
     * Reports a click event when the memory-result broadcast arrives; other actions are ignored.
     */
    private class MemoryResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constants.cleanMemoryResultAction.equals(intent.getAction())) {
                ClickEventReporter.getInstance().reportClick(getActivity(), "mind_clear_phone_acceleration_clean_finish", "mind_clear_icon");
            }
        }
    }

}
