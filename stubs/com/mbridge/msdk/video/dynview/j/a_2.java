package com.mbridge.msdk.video.dynview.j;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the ad SDK's two-choice template (its package is not served): d is set once a
 * choice is made, m holds the countdown's seconds left and i its ticks; playing is logged.
 */
public class a_2 {
    boolean d;
    int m;
    int i;

    static void access$47700(a_2 owner, Map params) {
        Log.d("MBridge", "play " + params);
    }
}
