package com.mbridge.msdk.video.module.b;

import android.util.Log;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.d.e;

/**
 * Stand-in for the ad SDK's reporter (its package is not served; nothing is sent): logs the report.
 */
public class a_2 {
    public static void a(String key, CampaignEx campaign, e params) {
        Log.d("MBridge", "report " + key + " " + params);
    }
}
