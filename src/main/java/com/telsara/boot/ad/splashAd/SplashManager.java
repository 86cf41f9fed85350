/*
 * Each load makes a new StarkAd, passes its show, click, close and error events on to the given
 * SplashAdListener, and shows the ad from onLoaded. Only the latest ad is held, and destroyAd
 * tears that one down.
 */
package com.telsara.boot.ad.splashAd;

import android.app.Activity;

import org.trade.saturn.stark.StarkAd;
import org.trade.saturn.stark.StarkAdListener;

/**
 * Loads a splash ad for a placement and shows it over the activity once loaded.
 */
public class SplashManager {
    private StarkAd mSplashAd;

    /**
     * listener must not be null, since every event is passed to it without a check.
     */
    public void loadNativeSplash(final Activity activity, String placementId, final String scenario, final SplashAdListener listener) {
        final StarkAd splashAd = new StarkAd(activity, placementId);
        splashAd.setListener(new StarkAdListener() {
            @Override
            public void onLoaded() {
                splashAd.show(activity, scenario);
            }

            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                listener.onAdClose();
            }

            @Override
            public void onError(String message) {
                listener.onAdError();
            }
        });
        // Held so destroyAd can reach it; a later load replaces it.
        mSplashAd = splashAd;
        // Loading starts only after the listener is set, so onLoaded or onError cannot be missed.
        splashAd.load();
    }

    public void destroyAd() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
            // Cleared so that a second destroyAd call does nothing.
            mSplashAd = null;
        }
    }
}
