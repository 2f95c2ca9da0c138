package com.mbridge.msdk.foundation.same.report.d;

/**
 * Stand-in for the ad SDK's show types (its package is not served): c when the countdown ends,
 * d when the player clicks.
 */
public class a_2 {
    public static final int c = 3;
    public static final int d = 4;
}
