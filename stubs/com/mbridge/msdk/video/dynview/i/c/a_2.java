package com.mbridge.msdk.video.dynview.i.c;

/**
 * Stand-in for the ad SDK's countdown listener (its package is not served): a(ms left) on each
 * tick, a() at the end.
 */
public interface a_2 {
    void a(long millisLeft);

    void a();
}
