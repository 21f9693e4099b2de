/** Stand-in for Unity's engine: it logs and keeps what the game would be sent, so a run or test can see it. */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** each message as {object, method, message} */
    public static final List<String[]> sent = new ArrayList<>();

    public static void UnitySendMessage(String obj, String fn, String msg) {
        Log.i("UnityPlayer", "UnitySendMessage " + obj + "." + fn + "(" + msg + ")");
        sent.add(new String[]{obj, fn, msg});
    }
}
