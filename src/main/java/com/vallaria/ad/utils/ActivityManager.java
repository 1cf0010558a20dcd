/*
 * Follows the app's activities through lifecycle callbacks. Creation appends to a list and
 * destruction removes from it, so the list keeps creation order, while resume and pause move a
 * single focus reference. register swaps in a fresh tracker and hooks it to the application, so
 * lookups must go through getInstance after register rather than through a reference kept from
 * before.
 */
package com.vallaria.ad.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The app's live activities: the newest one, and the one in front (resumed). */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityManager instance = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();
    private Activity focusActivity;

    public static ActivityManager getInstance() {
        return instance;
    }

    /** Starts tracking the activities of {@code application}, afresh. */
    public static void register(Application application) {
        // The earlier tracker is not unregistered; after a second register both receive callbacks,
        // but only the new one is reachable.
        instance = new ActivityManager();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public Activity getCurrentActivity() {
        // The most recently created live activity, which need not be the resumed one; null when
        // none is alive.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getFocusActivity() {
        return focusActivity;
    }

    /** Whether an activity of {@code cls} is alive and not finishing. */
    public boolean isRunning(Class<?> cls) {
        for (Activity activity : activities) {
            if (cls.isInstance(activity) && !activity.isFinishing()) return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        focusActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only if the paused activity is the focused one: when B resumes before A's pause
        // arrives, focus stays on B.
        if (focusActivity == activity) focusActivity = null;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
