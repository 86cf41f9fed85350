/*
 * Clears any splash lock held from launch when the main screen opens, so a later return to the
 * front can show the hot splash, then asks AddImageViewUtils to show its local icon.
 */
package com.android.boot.faker;

import android.app.Activity;
import android.os.Bundle;

import com.telsara.boot.ad.lifecycle.ActivityLifeCycleManager;
import com.telsara.boot.ad.utils.AddImageViewUtils;

/**
 * Stand-in for the game's main screen, which the launch splash leads to; the game is not rebuilt.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLifeCycleManager.getInstance().releaseLock();
        AddImageViewUtils.getInstance(this).showLocalIcon();
    }
}
