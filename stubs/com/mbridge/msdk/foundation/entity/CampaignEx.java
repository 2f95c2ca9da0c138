package com.mbridge.msdk.foundation.entity;

import android.util.Log;

/**
 * Stand-in for the ad SDK's campaign (its package is not served): logs what it is set to and
 * returns the reward template mode it was given.
 */
public class CampaignEx {
    public c rewardTemplateMode;

    public void setShowType(int showType) {
        Log.d("MBridge", "show type " + showType);
    }

    public void setTriggerClickSource(int source) {
        Log.d("MBridge", "click source " + source);
    }

    public c getRewardTemplateMode() {
        return rewardTemplateMode;
    }

    /** The reward template mode; f() is its number. */
    public static class c {
        private final int mode;

        public c(int mode) {
            this.mode = mode;
        }

        public int f() {
            return mode;
        }
    }
}
