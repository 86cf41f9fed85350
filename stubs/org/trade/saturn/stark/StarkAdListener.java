/*
 * Stand-in for the ad SDK's listener (the SDK can't be had here): what a StarkAd reports. Each
 * method does nothing unless overridden.
 */
package org.trade.saturn.stark;

public interface StarkAdListener {
    default void onLoaded() {
    }

    default void onError(String message) {
    }

    default void onShow() {
    }

    default void onClick() {
    }

    default void onReward() {
    }

    default void onClose() {
    }
}
