/*
 * A countdown screen where tapping one of five presets (1, 2, 5, 8 or 10 minutes) sets
 * selectedMinutes and highlights it. A single start button runs, pauses and resumes a
 * PausableCountdown of that length while a looping PAG heart animation plays. The start button's
 * label, "开始" or "暂停", doubles as the state: onClick and onStartClick branch on it, and each path
 * that changes the countdown also sets the label, the visibility of the reset and clear buttons,
 * and the animation. Each tick writes the remaining time as HH:MM:SS. Finishing, or the clear
 * button, goes through resetTimer, which drops the selection to 0 so a preset must be picked
 * again.
 */
package xxx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import xxx.MindApplication;
import xxx.feed.fragment.BaseFragment;
import app.utils.PausableCountdown;
import app.utils.ToastHelper;

public class TimerFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout llTimerStart;
    private LinearLayout llTimerReset;
    private LinearLayout llTimerZero;
    private LinearLayout llTimer1;
    private LinearLayout llTimer2;
    private LinearLayout llTimer5;
    private LinearLayout llTimer8;
    private LinearLayout llTimer10;

    private TextView tvTimer;
    private TextView tvTimerStart;

    /**
     * Replaced with a fresh instance whenever a preset is picked, a reset happens or resetTimer
     * runs, so a countdown is never reused after cancel.
     */
    private PausableCountdown timer;

    /**
     * Whole minutes for the next start; 0 means no selection and makes the start button show a
     * toast instead. It starts at 1 so a first start works without a preset tap.
     */
    private int selectedMinutes = 1;

    private PAGView heartView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timer;
    }

    @Override
    protected void initView(View view) {
        llTimerStart = view.findViewById(R.id.ll_timer_start);
        llTimerReset = view.findViewById(R.id.ll_timer_reset);
        llTimerZero = view.findViewById(R.id.ll_timer_zero);
        llTimer1 = view.findViewById(R.id.ll_timer1);
        llTimer2 = view.findViewById(R.id.ll_timer2);
        llTimer5 = view.findViewById(R.id.ll_timer5);
        llTimer8 = view.findViewById(R.id.ll_timer8);
        llTimer10 = view.findViewById(R.id.ll_timer10);
        tvTimer = view.findViewById(R.id.tv_timer);
        tvTimerStart = view.findViewById(R.id.tv_timer_start);
        // Only the presets use this fragment's onClick; start, reset and clear get their own
        // lambdas below.
        llTimer1.setOnClickListener(this);
        llTimer2.setOnClickListener(this);
        llTimer5.setOnClickListener(this);
        llTimer8.setOnClickListener(this);
        llTimer10.setOnClickListener(this);
        timer = new PausableCountdown();

        heartView = view.findViewById(R.id.pag_heart);
        // Loaded from the app's assets through MindApplication rather than the fragment's context.
        PAGFile pag = PAGFile.Load(MindApplication.getInstance().getAssets(), "aixin.pag");
        heartView.setComposition(pag);
        // Loop the animation forever
        heartView.setRepeatCount(-1);
        llTimerStart.setOnClickListener(v -> onStartClick(v));
        llTimerReset.setOnClickListener(v -> onResetClick(v));
        llTimerZero.setOnClickListener(v -> onClearClick(v));
    }
    @Override
    protected void onLazyLoad(boolean isFirstLoad) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops the references so the fragment keeps no countdown or
        // animation view after it is destroyed.
        timer.cancel();
        timer = null;
        heartView = null;
    }


    @Override
    public void applyStatusBar(int flag) {
        BarUtils.transparentStatusBar(getActivity());
    }

    @Override
    public void onClick(View view) {
        // Presets react only while the label reads "开始", that is before a start or while paused;
        // during a run the taps are ignored.
        if ("开始".equals(tvTimerStart.getText())) {
            switch (view.getId()) {
                case R.id.ll_timer1:
                    // The new instance is not paused, so isPaused is false and onStartClick takes
                    // its fresh-start branch with the new selectedMinutes.
                    timer.cancel();
                    timer = new PausableCountdown();
                    selectedMinutes = 1;
                    updateSelectedBackground();
                    break;
                case R.id.ll_timer2:
                    timer.cancel();
                    timer = new PausableCountdown();
                    selectedMinutes = 2;
                    updateSelectedBackground();
                    break;
                case R.id.ll_timer5:
                    timer.cancel();
                    timer = new PausableCountdown();
                    selectedMinutes = 5;
                    updateSelectedBackground();
                    break;
                case R.id.ll_timer8:
                    timer.cancel();
                    timer = new PausableCountdown();
                    selectedMinutes = 8;
                    updateSelectedBackground();
                    break;
                case R.id.ll_timer10:
                    timer.cancel();
                    timer = new PausableCountdown();
                    selectedMinutes = 10;
                    updateSelectedBackground();
                    break;
                default:
                    break;
            }
        }
    }

    private void onStartClick(View view) {
        // Zero is only set by resetTimer, so after a finish or clear the user must tap a preset
        // before starting again.
        if (selectedMinutes == 0) {
            ToastHelper.showToast("请选择时间哟");
        } else {
            // A paused countdown (label "开始") goes on from where it stood.
            if (timer.isPaused()) {
                timer.resume();
                llTimerReset.setVisibility(View.VISIBLE);
                llTimerZero.setVisibility(View.VISIBLE);
                tvTimerStart.setText("暂停");
                heartView.setVisibility(View.VISIBLE);
                heartView.play();
            } else if ("开始".equals(tvTimerStart.getText())) {
                // For example 5 minutes gives 5 * 60 * 1000 = 300000 ms, ticking every 1000 ms;
                // the product is int arithmetic, which fits easily for presets up to 10 minutes.
                timer.setDuration(selectedMinutes * 60 * 1000);
                timer.setInterval(1000);
                timer.setTickListener(new PausableCountdown.TickListener() {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        StringBuffer sb = new StringBuffer();
                        // hour is whole hours and minutes is whole minutes of the total, not
                        // reduced modulo 60, which presets of at most 10 minutes never need. For
                        // example, 125000 ms gives total 125, hour 0, minutes 2 and seconds 5,
                        // shown as 00:02:05.
                        long total = millisUntilFinished / 1000;
                        long minutes = total / 60;
                        long hour = (total / 60) / 60;
                        long seconds = total % 60;
                        String hourFormat = padTime(String.valueOf(hour));
                        String minuteFormat = padTime(String.valueOf(minutes));
                        String secondsFormat = padTime(String.valueOf(seconds));

                        tvTimer.setText(sb.append(hourFormat).append(":").append(minuteFormat).append(":").append(secondsFormat));
                    }

                    @Override
                    public void onFinish() {
                        // Finishing takes the same path as the clear button, returning the screen
                        // to its unselected state.
                        resetTimer();

                    }
                });
                timer.start();
                llTimerReset.setVisibility(View.VISIBLE);
                llTimerZero.setVisibility(View.VISIBLE);
                tvTimerStart.setText("暂停");
                heartView.setVisibility(View.VISIBLE);
                heartView.play();
            } else if ("暂停".equals(tvTimerStart.getText())) {
                // Pauses; the next press resumes through the first branch, unless a preset tap
                // has replaced the countdown, which then starts from selectedMinutes.
                timer.pause();
                // After a pause the reset and clear buttons stay hidden until the next start or
                // resume.
                llTimerReset.setVisibility(View.INVISIBLE);
                llTimerZero.setVisibility(View.INVISIBLE);
                tvTimerStart.setText("开始");
                heartView.setVisibility(View.INVISIBLE);
                heartView.stop();

            }
        }
    }

    /**
     * Restarts the countdown at once from the full selectedMinutes, which during a run is the
     * preset that was started. It leaves the label, buttons and animation as they were.
     */
    private void onResetClick(View view) {
        // The old countdown is cancelled before being replaced so it no longer drives tvTimer
        // alongside the new one.
        timer.cancel();
        timer = new PausableCountdown();
        timer.setDuration(selectedMinutes * 60 * 1000);
        timer.setInterval(1000);

        timer.setTickListener(new PausableCountdown.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same formatting as the listener in onStartClick, so any change to the display
                // format must be made in both: whole seconds split into hours, whole minutes and
                // seconds, each padded to two digits.
                StringBuffer sb = new StringBuffer();
                long total = millisUntilFinished / 1000;
                long minutes = total / 60;
                long hour = (total / 60) / 60;
                long seconds = total % 60;
                String hourFormat = padTime(String.valueOf(hour));
                String minuteFormat = padTime(String.valueOf(minutes));
                String secondsFormat = padTime(String.valueOf(seconds));
                tvTimer.setText(sb.append(hourFormat).append(":").append(minuteFormat).append(":").append(secondsFormat));

            }

            @Override
            public void onFinish() {
                resetTimer();

            }
        });
        timer.start();

    }


    /**
     * Pads only one-character strings: "5" becomes "05", while "12" and anything longer pass
     * through unchanged.
     */
    private String padTime(String timeStr) {
        if (timeStr.length() == 1) {
            return "0" + timeStr;
        } else {
            return timeStr;
        }
    }


    /**
     * Clearing is handled exactly like a finish: resetTimer zeroes the display and the selection.
     */
    private void onClearClick(View view) {
        resetTimer();


    }

    /**
     * Gives the preset matching selectedMinutes the pressed background, resets the other four, and
     * shows its full length; for example, 8 gives "00:08:00". For 0, all five are reset and
     * tvTimer keeps what the caller wrote. Any other value changes nothing.
     */
    private void updateSelectedBackground() {
        if (selectedMinutes == 1) {
            llTimer1.setBackground(getResources().getDrawable(R.drawable.bg_timer_count_press));
            llTimer2.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer5.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer8.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer10.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            tvTimer.setText("00:01:00");

        } else if (selectedMinutes == 2) {
            llTimer1.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer2.setBackground(getResources().getDrawable(R.drawable.bg_timer_count_press));
            llTimer5.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer8.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer10.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            tvTimer.setText("00:02:00");

        } else if (selectedMinutes == 5) {
            llTimer1.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer2.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer5.setBackground(getResources().getDrawable(R.drawable.bg_timer_count_press));
            llTimer8.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer10.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            tvTimer.setText("00:05:00");

        } else if (selectedMinutes == 8) {
            llTimer1.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer2.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer5.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer8.setBackground(getResources().getDrawable(R.drawable.bg_timer_count_press));
            llTimer10.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            tvTimer.setText("00:08:00");

        } else if (selectedMinutes == 10) {
            llTimer1.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer2.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer5.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer8.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer10.setBackground(getResources().getDrawable(R.drawable.bg_timer_count_press));
            tvTimer.setText("00:10:00");
        } else if (selectedMinutes == 0) {
            llTimer1.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer2.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer5.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer8.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
            llTimer10.setBackground(getResources().getDrawable(R.drawable.bg_timer_count));
        }

    }

    /**
     * The old countdown is cancelled before replacement so a finish or clear stops all ticking.
     * selectedMinutes is set to 0 before updateSelectedBackground so its zero branch clears every
     * highlight, while the "00:00:00" written first stays on screen.
     */
    private void resetTimer() {
        tvTimer.setText("00:00:00");
        timer.cancel();
        timer = new PausableCountdown();
        tvTimerStart.setText("开始");
        llTimerReset.setVisibility(View.INVISIBLE);
        llTimerZero.setVisibility(View.INVISIBLE);
        selectedMinutes = 0;
        updateSelectedBackground();
        heartView.setVisibility(View.INVISIBLE);
        heartView.stop();
    }


}
