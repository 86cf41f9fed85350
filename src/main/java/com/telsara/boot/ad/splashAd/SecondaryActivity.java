/*
 * Splash screen that shows a secondary splash ad and then always hands off to MainActivity.
 * onCreate takes the ActivityLifeCycleManager lock, then either moves on at once when ads are off
 * or arms a six-second timeout and loads the ad. Display cancels the timeout, close or error moves
 * on, and a click defers the move to the next onResume. Back and Home key events are swallowed.
 */
package com.telsara.boot.ad.splashAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import com.android.boot.faker.MainActivity;
import com.telsara.boot.ad.lifecycle.ActivityLifeCycleManager;
import com.telsara.boot.ad.manager.AdManager;
import com.telsara.boot.ad.utils.CommUtils;

public class SecondaryActivity extends Activity {
    private boolean mCanJump;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SplashManager splashManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Called before the ad branch, so it runs on every path, including the immediate jump when
        // ads are off.
        ActivityLifeCycleManager.getInstance().lock();


        mCanJump = false;
        if (CommUtils.isAdOpen()) {
            mHandler.postDelayed(this::gotoNext, 6000);
            //开屏广告
            splashManager = new SplashManager();
            splashManager.loadNativeSplash(this, "YOUR_SECONDARY_SPLASH_PLACEMENT_ID", "secondary_splash", new SplashAdListener() {
                @Override
                public void onAdShow() {
                    mHandler.removeCallbacksAndMessages(null);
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
                    mCanJump = true;
                }
            });
        } else {
            gotoNext();
        }

        // Runs on both branches, even after gotoNext has already called finish, since finish does
        // not end onCreate.
        AdManager.getInstance().addAdCache(this, 1);
    }

    private void gotoNext() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCanJump) {
            mCanJump = false;
            gotoNext();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timeout so it cannot start MainActivity again after this screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (splashManager != null) {
            splashManager.destroyAd();
            splashManager = null;
        }
        super.onDestroy();
    }
}
