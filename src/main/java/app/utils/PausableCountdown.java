package app.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: it ticks at once and then every interval with the time left,
 * calls onFinish when none is left, and can be paused and resumed where it stood.
 */
public class PausableCountdown {
    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private long duration;
    private long interval = 1000;
    private long remaining;
    private long endAt;
    private boolean running;
    private boolean paused;
    private TickListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setTickListener(TickListener listener) {
        this.listener = listener;
    }

    /** Starts from the full duration. */
    public void start() {
        cancel();
        remaining = duration;
        run();
    }

    /** Holds the time left; resume goes on from it. */
    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            remaining = Math.max(0, endAt - SystemClock.uptimeMillis());
            running = false;
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            run();
        }
    }

    /** Stops for good: no more ticks, nothing to resume. */
    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    private void run() {
        running = true;
        paused = false;
        endAt = SystemClock.uptimeMillis() + remaining;
        tick();
    }

    private void tick() {
        long left = endAt - SystemClock.uptimeMillis();
        if (left <= 0) {
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        if (listener != null) {
            listener.onTick(left);
        }
        // The next tick falls a tenth of an interval before the next whole interval left, so a
        // late tick still sees its own whole interval and lateness does not add up.
        long delay = (left - interval / 10) % interval;
        handler.postDelayed(tick, Math.min(delay <= 0 ? delay + interval : delay, left));
    }
}
