package com.mbridge.msdk.video.module;

import android.util.Log;

import com.mbridge.msdk.foundation.entity.CampaignEx;

/**
 * Stand-in for the ad SDK's video view (its package is not served): holds the campaign and logs
 * which click path it is sent down.
 */
public class MBridgeVideoView {
    CampaignEx b_3;

    static void access$53200(MBridgeVideoView view) {
        Log.d("MBridge", "template click");
    }

    static void access$53300(MBridgeVideoView view, String reason) {
        Log.d("MBridge", "click " + reason);
    }
}
