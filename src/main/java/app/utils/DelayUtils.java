package app.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Delays and periodic ticks, kept by the main thread's clock and delivered on it. */
public class DelayUtils {
    /** One tick after {@code delayMs} milliseconds. */
    public static Observable<Long> timer(long delayMs) {
        return Observable.timer(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /** Ticks 0, 1, 2... the first after {@code initialDelay}, then one every {@code period}. */
    public static Observable<Long> interval(long initialDelay, long period, TimeUnit unit) {
        return Observable.interval(initialDelay, period, unit, AndroidSchedulers.mainThread());
    }
}
