/*
 * Stand-in for the game engine's player, which is not rebuilt here: a message sent to a game
 * object is written to the log.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
