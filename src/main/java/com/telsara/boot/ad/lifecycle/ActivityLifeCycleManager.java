/*
 * A process-wide singleton, registered by BootApplication, that decides when the hot-start splash
 * appears: only on the step of the started count from 0 to 1, and only while no lock is held.
 * MainActivity clears the lock when it is created, so the lock set at one start does not outlast
 * the screen that follows it.
 */
package com.telsara.boot.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telsara.boot.ad.splashAd.HotSplashWrapper;

/**
 * Counts started activities. When the app comes back to the front and no splash holds the lock, it
 * takes the lock and shows the hot-start splash over that activity, which releases the lock.
 */
public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifeCycleManager sInstance;
    /**
     * Activities between onStart and onStop; 0 means no activity of the app is started, that is,
     * the app is in the background.
     */
    private int mStartedCount;
    /**
     * While true, even a start from 0 to 1 shows nothing.
     */
    private boolean mLocked;

    public static synchronized ActivityLifeCycleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityLifeCycleManager();
        }
        return sInstance;
    }

    public void lock() {
        mLocked = true;
    }

    public void releaseLock() {
        mLocked = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count rises on every start, but only the step from 0 to 1 may show the splash.
        // Locking before loadAndShow keeps a later start from showing a second splash. Example:
        // main stops (0), restarts (1) while unlocked, so the splash shows; another activity
        // starting then makes 2 and shows nothing.
        if (++mStartedCount == 1 && !mLocked) {
            lock();
            HotSplashWrapper.getInstance(activity).loadAndShow();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
