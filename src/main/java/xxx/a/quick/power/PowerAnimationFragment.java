/*
 * Runs a staged battery-saving animation that estimates remaining battery time and adds minutes to
 * it as each stage completes. Setup reads the battery level into totalTime (minutes). Accepting
 * the permission starts an ad load, a looping PAG animation and a background worker that walks
 * steps 0 to 5. The worker posts each step to a main-thread handler that scrolls to and animates
 * the matching step view; the worker and handler both add to extraTime, which feeds the
 * remaining-time text. The worker sleeps on a shared lock, so onDestroy or the nothing-to-clean
 * branch can wake it early. When the steps end, or earlier for certain ads, onAnimationDone hands
 * off to the result screen.
 */
package xxx.a.quick.power;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrevex.clearmaster.R;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.ActivityManager;
import com.yy.common.utils.LogUtils2;
import com.yy.common.utils.StringUtils2;
import com.yy.common.utils.ypermission.PermissionAcceptListener;

import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import xxx.a.quick.QuickCleanActivity;
import xxx.a.quick.base.ui.CleanBaseActivity;
import xxx.a.quick.base.ui.CleanBaseFragment;
import xxx.a.quick.gride.Utils.RuleLoader;
import xxx.a.quick.gride.Utils.AppCleaner;
import app.base.InitApp;
import xxx.data.CleanAdConfigBean;
import xxx.data.CleanExtraBean;
import app.utils.CleanAdCallback;
import app.utils.TimeCalculator;
import app.utils.YSPUtils;
import app.utils.DelayUtils;
import app.utils.RandomUtils;
import app.utils.CleanFlowState;
import app.utils.CleanAdLoader;
import app.utils.ChannelUtils;
import xxx.constant.ShowWayConstants;

public class PowerAnimationFragment extends CleanBaseFragment implements PermissionAcceptListener {
    private static final String TAG = "PowerAnimationFragment";
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;
    /**
     * Milliseconds, matching Settings.System.SCREEN_OFF_TIMEOUT. It is both the default when
     * reading that setting and the cap written back.
     */
    private static final long SCREEN_OFF_TIMEOUT = 30000;
    /**
     * Split evenly across cleaned rule items: with 4 items each one adds totalTime * 0.0025
     * minutes.
     */
    private static final float RATIO_TOTAL = 0.01F;
    /**
     * Fractions of totalTime credited by steps 2, 3, 4 and 5. The step 3 ratio is applied in
     * extendScreenTimeout.
     */
    private static final float RATIO_STEP2 = 0.0025F;
    private static final float RATIO_STEP3 = 0.002F;
    private static final float RATIO_STEP4 = 0.012F;
    private static final float RATIO_STEP5 = 0.012F;
    /**
     * When true, no rules are loaded or cleaned, no settings are changed and advanceTime and
     * advanceStep2 add no minutes.
     */
    private boolean justAnimating;
    private Activity activity;
    private View rootView;
    private ScrollView scrollView;
    private int itemHeight;
    private TextView remainTimeView;
    private TextView extendTimeView;
    private LinearLayout appContainer;
    private PAGView pagView;
    private long startTime;
    private TimeCalculator timeCalculator;
    /**
     * Estimated remaining battery time in minutes, fixed at view setup. Every added-time amount is
     * a fraction of it.
     */
    private long totalTime;
    private List<AppRules.Rule> ruleItems;
    /**
     * The int value of extraTime last drawn into remainTimeView. refreshIfChanged compares against
     * it.
     */
    private int displayedExtra;
    private float ratio;
    /**
     * Volatile because the worker thread polls it while onDestroy sets it on the main thread.
     */
    private volatile boolean destroyed;
    /**
     * The step view currently animating. moveToStep finishes it before starting the next one.
     */
    private PowerAnimationView animationView;
    /**
     * Monitor that the worker waits on and wakeWaiters notifies.
     */
    private final Object lock = new Object();

    private PAGView animView;
    /**
     * Minutes added so far. It is reset to 0 when the worker starts and is added to by the worker
     * and by onStepMessage.
     */
    private long extraTime;


    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops step messages once the host activity is finishing or destroyed, so no views
            // are touched after that.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                handleStep(msg.what, msg.arg1);
            }
        }
    };

    /**
     * Sets the flags directly on the new instance rather than through arguments. extraBean is an
     * inherited field.
     */
    public static PowerAnimationFragment newInstance(boolean justAnimating, CleanExtraBean extraBean) {
        PowerAnimationFragment fragment = new PowerAnimationFragment();
        fragment.justAnimating = justAnimating;
        fragment.extraBean = extraBean;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so setupViews (battery read, permission check) runs only
        // once even if the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.power_saving_fragment, container, false);
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        // Drops pending step messages, sets destroyed and then wakes a worker blocked in
        // waitMillis. The worker then re-checks destroyed at the top of its loop and exits.
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
        wakeWaiters();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAnimation();
    }

    @Override
    public int getPermissionBefore() {
        // Without extraBean the permission value is 0.
        if (extraBean == null) {
            return 0;
        }
        return extraBean.getRequestPermissionBefore();
    }

    @Override
    public void onPermissionAccept() {
        loadAd();
        if (pagView != null) {
            pagView.setVisibility(View.VISIBLE);
            PAGFile pagFile = PAGFile.Load(InitApp.getAppContext().getAssets(), "battery_protect_animations.pag");
            pagView.setComposition(pagFile);
            pagView.setRepeatCount(-1);
            pagView.play();
        }
        startAnimation();
    }

    @SuppressLint("StaticFieldLeak")
    private void startAnimation() {
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                extraTime = 0L;
                int step = 0;
                while (!destroyed) {
                    // Step 1 is not posted here because runStep(1) posts its own sub-events. A
                    // plain postStep(1, 0) would reach onStepMessage's nothing-to-clean branch and
                    // jump straight to step 2.
                    if (step != STEP_ONE) {
                        postStep(step, 0);
                    }
                    runStep(step);
                    if (step >= 5) {
                        break;
                    }
                    waitMillis(500L);
                    step++;
                }
                // Allows a further second, unless woken, before finishing when any minutes were
                // added.
                if (extraTime > 0) {
                    waitMillis(1_000L);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread. The isAnimEnd check keeps this from finishing a second
                // time after the ad path in loadAd has already called onAnimationDone.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (!isAnimEnd()) {
                        onAnimationDone();
                    }
                }
            }

            @Override
            protected void onCancelled() {
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Runs on the worker and caps large credits. With totalTime 600 and ratio 0.012 it adds 7
     * minutes (7.2 truncated). With totalTime 2000 the raw 24 exceeds 20, so
     * RandomUtils.randomInt(10, 19) is used instead. The label update is posted to the UI thread.
     */
    private void advanceTime(int animatedId, float ratio) {
        if (justAnimating) {
            return;
        }
        long time = (long) (totalTime * ratio);
        if (time > 20L) {
            time = RandomUtils.randomInt(10, 19);
        }
        showExtendTime(animatedId, time);
        extraTime += time;
    }

    private void onAnimationDone() {
        // Finishes the animation state, then moves on through goNextIfActive, unless the shared
        // clean flow is suspended.
        onAnimationFinished();
        if (CleanFlowState.getInstance().isSuspended()) {
            return;
        }
        goNextIfActive();
    }

    private void advanceStep4() {
        advanceTime(R.id.animate_step4, RATIO_STEP4);
    }

    private void postStep(int step, int subEvent) {
        // Packs the step into what and the sub-event into arg1. arg2 is not read.
        Message message = handler.obtainMessage(step, subEvent, -1);
        handler.sendMessage(message);
    }

    private void handleStep(int step, int arg) {
        switch (step) {
            // Step 0 shows the first step view before cleaning begins.
            case 0:
                refreshIfChanged();
                moveToStep(R.id.animate_step1);
                break;
            case STEP_ONE:
                onStepMessage(arg);
                break;
            case STEP_TWO:
                moveToStep(R.id.animate_step3);
                break;
            case STEP_THREE:
                moveToStep(R.id.animate_step4);
                break;
            case 4:
                moveToStep(R.id.animate_step5);
                break;
            // The last step finishes the current view without starting another.
            case 5:
                animationView.finishAnimation();
                refreshIfChanged();
                break;
        }
    }

    // 1: rules loaded, 2: one rule cleaned, otherwise: nothing to clean
    private void onStepMessage(int subEvent) {
        // Sub-event 1 is only posted when ruleItems is non-empty, so count is at least 1 here. One
        // row is inflated per rule.
        if (subEvent == STEP_ONE) {
            int count = ruleItems.size();
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.app_item, null);
                ((ImageView) view.findViewById(R.id.app_icon))
                        .setImageDrawable(ruleItems.get(i).icon);
                ((TextView) view.findViewById(R.id.app_label))
                        .setText(ruleItems.get(i).label);
                appContainer.addView(view);
            }
            // Example: count 4 gives ratio 0.0025, so with totalTime 600 each cleaned item adds 1
            // minute (1.5 truncated).
            ratio = RATIO_TOTAL / count;
            LogUtils2.d(TAG, "Total time is " + totalTime + ",ratio is " + ratio);
        } else if (subEvent == STEP_TWO) {
            if (extendTimeView == null) {
                // Looked up once inside the step 1 view, which is the current animationView at
                // this point, and then reused.
                extendTimeView = animationView.findViewById(R.id.extend_time);
            }
            int count = appContainer.getChildCount();
            long increasedTime = (long) (totalTime * ratio);
            // Large per-item credits are replaced by RandomUtils.randomInt(5, 9). A zero credit
            // becomes 1 or 2 minutes from the clock's parity when totalTime is at least 100.
            // Example: totalTime 300 with 10 items gives 0.3, truncated to 0, so 1 or 2 is used.
            if (increasedTime > 10L) {
                increasedTime = RandomUtils.randomInt(5, 9);
            } else if (increasedTime == 0L) {
                if (totalTime >= 100) {
                    increasedTime = 1 + System.currentTimeMillis() % 2;
                }
            }
            extraTime += increasedTime;
            extendTimeView.setText(activity.getResources().getString(R.string.time_extend_summary, extraTime));
            // Each cleaned rule removes the top row. Removing the last row advances to the step 2
            // view.
            if (count > 0) {
                appContainer.removeViewAt(0);
                if (count == 1) {
                    // last rule item
                    moveToStep(R.id.animate_step2);
                }
            }
            refreshIfChanged();
        } else {
            // Nothing to clean: move to the step 2 view and cut the worker's one-second wait
            // short.
            moveToStep(R.id.animate_step2);
            wakeWaiters();
        }
    }

    private void extendScreenTimeout() {
        if (justAnimating) {
            return;
        }
        // Writing system settings needs the WRITE_SETTINGS grant. Without it no time is credited
        // for this step.
        if (!Settings.System.canWrite(activity)) {
            LogUtils2.d(TAG, "Has no permission to write setting.");
            return;
        }
        try {
            long timeout = Settings.System.getLong(activity.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT,
                    SCREEN_OFF_TIMEOUT);
            LogUtils2.d(TAG, "Before optimization timeout is " + timeout);
            // A timeout above 30 s is lowered to 30 s and credited totalTime * 0.002 minutes (600
            // gives 1). Otherwise a flat 1 minute is credited. Any exception from reading or
            // writing the setting is logged and nothing more is credited.
            if (timeout > SCREEN_OFF_TIMEOUT) {
                Settings.System.putLong(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, SCREEN_OFF_TIMEOUT);
                long time = (long) (totalTime * RATIO_STEP3);
                extraTime += time;
                showExtendTime(R.id.animate_step3, time);
            } else {
                extraTime += 1L;
                showExtendTime(R.id.animate_step3, 1L);
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, e.toString());
        }
    }

    private void refreshIfChanged() {
        // Compares the int value of extraTime with the value last shown, so the text is rebuilt
        // only when the whole minute count changes.
        int currentExtra = (int) extraTime;
        if (currentExtra != displayedExtra) {
            displayedExtra = currentExtra;
            refreshRemainTimeText();
        }
    }

    private void showExtendTime(final int animatedId, final long time) {
        // Called from the worker, so the view update is posted to the UI thread. The local
        // animationView shadows the field and does not change it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PowerAnimationView animationView = rootView.findViewById(animatedId);
                TextView extendTextView = animationView.findViewById(R.id.extend_time);
                extendTextView.setText(
                        activity.getResources().getString(R.string.time_extend_summary, time));
            }
        });
    }

    private static int readBatteryLevel(Context context) {
        // Registering a null receiver for ACTION_BATTERY_CHANGED returns the sticky battery
        // intent. The level defaults to 0, and EXTRA_SCALE is not read, so callers treat the value
        // as a percentage.
        Intent batteryIntent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        LogUtils2.d(TAG, "Battery level is " + level);
        return level;
    }

    private static SpannableString formatRemainTime(Context context,
                                                    int hour,
                                                    int minute) {
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        final String formattedString =
                context.getString(R.string.remain_time_summary, hourStr, minuteStr);
        final SpannableString spannable = new SpannableString(formattedString);
        // Finds the hour and minute digits in the formatted text and shrinks the text around them.
        // If the template renders as "5h 30m", [1,3) "h " and [5,6) "m" get the small style. The
        // gap between the numbers is styled only when it is non-empty.
        int hourStart = formattedString.indexOf(hourStr);
        int minuteStart = formattedString.indexOf(minuteStr, hourStr.length());
        if ((hourStart + hourStr.length()) < minuteStart) {
            spannable.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_Small),
                    hourStart + hourStr.length(), minuteStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannable.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_Small),
                minuteStart + minuteStr.length(), formattedString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void advanceStep5() {
        advanceTime(R.id.animate_step5, RATIO_STEP5);
    }

    private void setupViews() {
        // Disables back navigation while the animation runs. The back listener set below also
        // consumes presses.
        setCleanType(11);
        if (getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).setCanBack(false);
        }
        scrollView = rootView.findViewById(R.id.scrollView);
        itemHeight =
                getResources().getDimensionPixelSize(R.dimen.battery_optimization_item_height);
        appContainer = rootView.findViewById(R.id.app_container);
        remainTimeView = rootView.findViewById(R.id.remain_time);
        pagView = rootView.findViewById(R.id.pag_view);

        // The calculator and remainTimeView must exist before setProgressTime runs.
        timeCalculator = new TimeCalculator(activity);
        int batteryLevel = readBatteryLevel(activity);
        setProgressTime(batteryLevel);
        // Registers this fragment as the PermissionAcceptListener whose onPermissionAccept starts
        // the flow.
        checkPermission(this);
        startTime = System.currentTimeMillis();
        if (activity instanceof CleanBaseActivity) {
            ((CleanBaseActivity) activity).setOnBackPressedListener(from -> onBackPressed(from));
        }

        // For this channel code a second looping PAG animation also plays in anim_view.
        if (147 == ChannelUtils.currentChannelCode) {
            animView = rootView.findViewById(R.id.anim_view);
            PAGFile pagFile = PAGFile.Load(InitApp.getAppContext().getAssets(), "battery_health_protection_animations.pag");
            animView.setComposition(pagFile);
            animView.setRepeatCount(-1);
            animView.play();
        }
    }

    private void waitMillis(long ms) {
        // Timed wait that ends early on wakeWaiters or a spurious wakeup. An interrupt is printed
        // and the wait simply ends.
        try {
            synchronized (lock) {
                lock.wait(ms);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void runStep(int step) {
        switch (step) {
            case STEP_ONE:
                // Rules are loaded only in real mode with at least 100 estimated minutes.
                // Otherwise ruleItems stays as it was, normally null, and the empty branch runs.
                if (!justAnimating && totalTime >= 100L) {
                    ruleItems = RuleLoader.loadRules(activity.getApplicationContext(),
                            true);
                }
                int count = 0;
                if (ruleItems != null && ruleItems.size() != 0) {
                    count = ruleItems.size();
                    LogUtils2.d(TAG, "rule count is " + count);
                    postStep(step, 1);
                    waitMillis(1000L);
                    // Cleans each rule's package in order and posts sub-event 2 after each one,
                    // pacing the UI with a 300 ms wait per item.
                    for (int i = 0; i < count; i++) {
                        AppCleaner.clean(activity, ruleItems.get(i).packageName);
                        postStep(step, 2);
                        waitMillis(300);
                    }
                    LogUtils2.d(TAG, "clean count is " + count);
                } else {
                    LogUtils2.d(TAG, "rule count is empty!");
                    postStep(step, 3);
                    waitMillis(1000L);
                }
                break;
            case STEP_TWO:
                advanceStep2();
                break;
            case STEP_THREE:
                extendScreenTimeout();
                break;
            case 4:
                advanceStep4();
                break;
            case 5:
                advanceStep5();
                break;
        }
    }

    /**
     * Unlike advanceTime this has no cap. Example: totalTime 600 gives 1 minute (1.5 truncated).
     */
    private void advanceStep2() {
        if (justAnimating) return;
        long time = (long) (totalTime * RATIO_STEP2);
        extraTime += time;
        showExtendTime(R.id.animate_step2, time);
    }

    private void setProgressTime(int batteryLevel) {
        // The battery percentage is passed as a 0..1 fraction. Example: 7.75 hours gives totalTime
        // 465 and shows 7 h 45 min.
        float hours = timeCalculator.calculateHours(0.01F * batteryLevel);
        totalTime = (long) (hours * 60);

        int showHours = (int) hours;
        int showMinutes = (int) ((hours - showHours) * 60);
        remainTimeView.setText(formatRemainTime(activity, showHours, showMinutes));
    }

    private void moveToStep(int stepViewId) {
        // Finishes the previous step view, scrolls down one item height, then starts the new view
        // and redraws the time.
        if (animationView != null) {
            animationView.finishAnimation();
        }
        scrollView.smoothScrollBy(0, itemHeight);
        animationView = rootView.findViewById(stepViewId);
        animationView.startAnimation();
        refreshIfChanged();
    }

    private void refreshRemainTimeText() {
        // Example: totalTime 465 plus extraTime 12 gives 477 minutes, shown as 7 h 57 min.
        long currentTime = totalTime;
        currentTime += extraTime;
        int hour = (int) (currentTime / 60);
        int minute = (int) (currentTime % 60);
        remainTimeView.setText(formatRemainTime(activity, hour, minute));
    }

    private void wakeWaiters() {
        // Wakes any thread in waitMillis, here the step worker.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    private boolean onBackPressed(int from) {
        // Reports the press and returns true so the back press is consumed.
        reportClick(from);
        return true;
    }

    @Override
    protected void goNext() {
        // Re-enables back, tags the show way when the ad path finished early, marks types 11 and
        // 33 as cleaned, then opens the result screen.
        if (getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).setCanBack(true);
        }

        if (extraBean != null && finishOnResume) {
            extraBean.setShowWay(ShowWayConstants.ADVANCE_EXPOSURE);
        }

        YSPUtils.markCleaned(11);
        YSPUtils.markCleaned(33);
        QuickCleanActivity.start(activity, 11, justAnimating, null, extraBean);
        resultPageShown = true;
    }

    private void loadAd() {
        // No ad is requested when the notice type contains "guide".
        if (extraBean == null || StringUtils2.isEmpty(extraBean.getNoticeType()) || !extraBean.getNoticeType().contains("guide")) {
            CleanAdLoader.load(getContext(), 11, extraBean, new CleanAdCallback() {

                @Override
                public void onAdResult(boolean success, List<YoYoAd> ads, SdkInfo info, String msg, long requestId, String from, CleanAdConfigBean adConfig, int adScene) {
                    // When interrupted, the result is reported only if PowerActivity is not
                    // running or is not the focused activity.
                    if (isInterrupted()) {
                        Activity focusActivity = ActivityManager.getInstance().getFocusActivity();
                        boolean isRunning = ActivityManager.getInstance().isRunning(PowerActivity.class);
                        LogUtils2.d(TAG, "YyAdAll", "report_clean isRunning=" + isRunning + ", focusActivity = " + focusActivity);
                        if (!isRunning || focusActivity == null || !(focusActivity instanceof PowerActivity)) {
                            reportResult();
                        }
                    } else if (success && adConfig != null && adConfig.isAdAdvanceExposure() && (adConfig.getType() == 3 || adConfig.getType() == 5)) {
                        // Advance-exposure ads of type 3 or 5 end the animation 2 s after view
                        // creation. Example: 500 ms elapsed gives a 1500 ms delay, and 3000 ms
                        // elapsed gives 0.
                        long passedTime = Math.abs(System.currentTimeMillis() - viewCreateTime);
                        long delayMs = 2_000L;
                        if (passedTime > delayMs) {
                            delayMs = 0L;
                        } else {
                            delayMs -= passedTime;
                        }
                        // The timer is added to disposables, and its errors are ignored. Setting
                        // finishOnResume before onAnimationDone makes goNext tag the
                        // ADVANCE_EXPOSURE show way.
                        disposables.add(DelayUtils.timer(delayMs).subscribe(aLong ->
                                {
                                    if (!isAnimEnd()) {
                                        LogUtils2.d(TAG, "YyAdAll", "report_clean_finish 插屏/视频 ad 提前曝光");
                                        finishOnResume = true;
                                        onAnimationDone();
                                    }
                                }
                                , throwable -> {
                                }));
                    }
                    // Runs after either branch. If the host activity is gone, handleAutoBootstrap
                    // is called instead.
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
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

}
