/*
 * Reward-video ads are kept in a list on a singleton, filled by addAdCache while the ad switch is
 * on and drawn from by RewardAdActivity through getRewardAd. The list empties only when
 * getRewardAd hands out a ready ad or destroyAllAd clears it.
 */
package com.telsara.boot.ad.manager;

import android.app.Activity;
import android.content.Context;

import com.telsara.boot.ad.utils.CommUtils;

import org.trade.saturn.stark.StarkAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a cache of reward-video ads that load ahead of use.
 */
public class AdManager {
    private static AdManager sInstance;
    private final List<StarkAd> mRewardAds = new ArrayList<>();

    public static synchronized AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    /**
     * Does nothing while the ad switch is off; otherwise adds count new ads, each already loading,
     * so a count of 0 or less adds none.
     */
    public void addAdCache(Activity activity, int count) {
        if (CommUtils.isAdOpen()) {
            for (int i = 0; i < count; i++) {
                mRewardAds.add(loadRewardAd(activity));
            }
        }
    }

    /**
     * A cached ad that is ready, else a new one that starts loading.
     */
    public StarkAd getRewardAd(Context context) {
        for (StarkAd ad : mRewardAds) {
            if (ad.isReady()) {
                // The return right after the remove means the for-each iterator never advances
                // over the changed list.
                mRewardAds.remove(ad);
                return ad;
            }
        }
        // No ready ad in the list (an empty list included): the caller gets a fresh ad that is
        // still loading and must wait for its onLoaded. This path does not check the ad switch.
        return loadRewardAd(context);
    }

    private StarkAd loadRewardAd(Context context) {
        // The application context keeps a cached ad from holding on to the activity that asked for
        // it.
        StarkAd ad = new StarkAd(context.getApplicationContext(), "YOUR_REWARD_PLACEMENT_ID");
        ad.load();
        return ad;
    }

    /**
     * An ad already handed out by getRewardAd is no longer in the list, so it is left to its taker
     * to destroy.
     */
    public void destroyAllAd() {
        for (StarkAd ad : mRewardAds) {
            ad.destroy();
        }
        mRewardAds.clear();
    }
}
