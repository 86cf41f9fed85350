/*
 * Reads the ad switch from resources into CommUtils at process start, then registers the lifecycle
 * manager that counts started activities and drives the hot splash.
 */
package com.telsara.boot;

import android.app.Application;

import com.telsara.boot.ad.lifecycle.ActivityLifeCycleManager;
import com.telsara.boot.ad.utils.CommUtils;

public class BootApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommUtils.setAdOpen(getResources().getBoolean(R.bool.ad_open));
        registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
    }
}
