package app.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Timed ticks delivered on the main thread. */
public class DelayUtils {
    /** Ticks 0, 1, 2... the first after initialDelay, then one each period. */
    public static Observable<Long> delayObservable(long initialDelay, long period, TimeUnit unit) {
        return Observable.interval(initialDelay, period, unit).observeOn(AndroidSchedulers.mainThread());
    }
}
