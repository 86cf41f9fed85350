/*
 * Shows a hot-start splash ad inside an existing activity instead of launching a screen for it. A
 * single shared instance holds a weak reference to the activity from the latest getInstance call.
 * loadAndShow clears other ads and the reward icons, arms a six-second timeout and loads the ad.
 * Display cancels the timeout, and close, error, click or timeout all run gotoNext, which destroys
 * the splash and releases the ActivityLifeCycleManager lock.
 */
package com.telsara.boot.ad.splashAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telsara.boot.ad.lifecycle.ActivityLifeCycleManager;
import com.telsara.boot.ad.manager.AdManager;
import com.telsara.boot.ad.utils.AddImageViewUtils;
import com.telsara.boot.ad.utils.CommUtils;

import java.lang.ref.WeakReference;

public class HotSplashWrapper {

    private SplashManager mSplashManager;
    private static HotSplashWrapper sInstance;
    private WeakReference<Activity> mRef;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private HotSplashWrapper(Activity activity) {
        mRef = new WeakReference<>(activity);
    }

    /**
     * One instance, pointed at the activity passed in by each call.
     */
    public synchronized static HotSplashWrapper getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new HotSplashWrapper(activity);
        }
        // Repointed on every call, so later operations act on the most recent caller's activity,
        // not on the one that created the instance.
        sInstance.mRef = new WeakReference<>(activity);
        return sInstance;
    }

    public void loadAndShow() {
        if (CommUtils.isAdOpen()) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            mHandler.postDelayed(() -> {
                gotoNext();
            }, 6000);

            // finish sets this field to null, so a fresh SplashManager is built after each
            // completed show.
            if (mSplashManager == null) {
                mSplashManager = new SplashManager();
            }
            AdManager.getInstance().destroyAllAd();
            AddImageViewUtils.getInstance(mRef.get()).removeLocalIcon();
            mSplashManager.loadNativeSplash(mRef.get(), "YOUR_HOT_SPLASH_PLACEMENT_ID", "hot_splash", new SplashAdListener() {

                @Override
                public void onAdShow() {
                    destroyHandler();
                }

                @Override
                public void onAdClose() {
                    gotoNext();
                }

                @Override
                public void onAdError() {
                    gotoNext();
                }

                @Override
                public void onAdClicked() {
                    gotoNext();
                }
            });
        } else {
            gotoNext();
        }
    }

    /**
     * Clears ads, icons and the pending timeout before tearing down the splash and releasing the
     * lock, so the timeout cannot rerun this path later.
     */
    private void gotoNext() {
        destroyHandler();
        finish();
    }

    private void finish() {
        if (mSplashManager != null) {
            mSplashManager.destroyAd();
            mSplashManager = null;
        }

        ActivityLifeCycleManager.getInstance().releaseLock();
    }

    private void destroyHandler() {
        AdManager.getInstance().destroyAllAd();
        AddImageViewUtils.getInstance(mRef.get()).removeLocalIcon();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
