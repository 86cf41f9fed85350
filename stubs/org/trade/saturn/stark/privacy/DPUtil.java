/*
 * Stand-in for the ad SDK's DPUtil (the SDK can't be had here): dp to px by the display density.
 */
package org.trade.saturn.stark.privacy;

import android.content.Context;

public class DPUtil {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
