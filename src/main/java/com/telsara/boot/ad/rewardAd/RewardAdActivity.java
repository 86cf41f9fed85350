/*
 * Takes one reward ad from AdManager and shows it as soon as it is ready: at once if it has
 * already loaded, otherwise from onLoaded. The activity finishes when the ad closes or fails to
 * load, and onDestroy destroys the ad it took.
 */
package com.telsara.boot.ad.rewardAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.telsara.boot.ad.manager.AdManager;
import com.unity3d.player.UnityPlayer;

import org.trade.saturn.stark.StarkAd;
import org.trade.saturn.stark.StarkAdListener;

/**
 * Shows a reward video under the unit in key_unit. Once the reward is earned, a send-type call
 * passes key_invoke_params to the game object and method that the extras name.
 */
public class RewardAdActivity extends Activity {
    private StarkAd mRewardAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added to the window, so this
        // runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String unit = intent.getStringExtra("key_unit");
        // This ad may have finished loading in the cache or may still be loading; the listener
        // below and the isReady check cover both cases.
        mRewardAd = AdManager.getInstance().getRewardAd(this);
        mRewardAd.setListener(new StarkAdListener() {
            @Override
            public void onLoaded() {
                mRewardAd.show(RewardAdActivity.this, unit);
            }

            @Override
            public void onReward() {
                // Only the send invoke type passes the reward on; any other type, or a missing
                // extra, sends nothing. With the constant first, a null extra gives false instead
                // of throwing.
                if ("key_invoke_type_send".equals(intent.getStringExtra("key_invoke_type"))) {
                    UnityPlayer.UnitySendMessage(intent.getStringExtra("key_invoke_class"),
                            intent.getStringExtra("key_invoke_method"), intent.getStringExtra("key_invoke_params"));
                }
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onError(String message) {
                // A failed load ends the activity, so it never waits for an ad that will not show.
                finish();
            }
        });
        // A ready ad has already loaded, so it is shown here rather than from onLoaded.
        if (mRewardAd.isReady()) {
            mRewardAd.show(this, unit);
        }
    }

    @Override
    protected void onDestroy() {
        // getRewardAd took this ad out of AdManager's list (or never put it there), so this
        // activity owns it and must destroy it.
        mRewardAd.destroy();
        super.onDestroy();
    }
}
