/*
 * A process-wide flag, false until set, that AdManager checks before it caches reward ads.
 */
package com.telsara.boot.ad.utils;

/**
 * The ad switch. BootApplication sets it from R.bool.ad_open.
 */
public class CommUtils {
    private static boolean sAdOpen;

    public static boolean isAdOpen() {
        return sAdOpen;
    }

    public static void setAdOpen(boolean adOpen) {
        sAdOpen = adOpen;
    }
}
