/*
 * Shows a hot-start splash ad over the app and then closes itself, leaving whatever was
 * underneath. onCreate either finishes at once when ads are off, or arms a six-second timeout and
 * loads the ad. Showing the ad cancels the timeout, closing or failing finishes, and a click sets
 * mCanJump so the next onResume finishes. Back and Home key events are swallowed while it is up,
 * and onDestroy releases the ad.
 */
package com.telsara.boot.ad.splashAd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import com.telsara.boot.ad.utils.CommUtils;

/**
 * 热启动时展示开屏广告，结束后关闭自身
 */
public class HotSplashActivity extends Activity {

    /**
     * Set only by a click, then read and cleared in onResume so the screen closes when the user
     * comes back from wherever the ad click led.
     */
    private boolean mCanJump;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SplashManager splashManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mCanJump = false;
        if (CommUtils.isAdOpen()) {
            mHandler.postDelayed(this::gotoNext, 6000);

            splashManager = new SplashManager();
            splashManager.loadNativeSplash(this, "YOUR_HOT_SPLASH_PLACEMENT_ID", "hot_splash", new SplashAdListener() {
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
    }

    private void gotoNext() {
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
        if (splashManager != null) {
            splashManager.destroyAd();
            splashManager = null;
        }
        super.onDestroy();
    }
}
