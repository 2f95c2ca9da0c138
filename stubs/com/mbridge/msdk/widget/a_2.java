package com.mbridge.msdk.widget;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad SDK's click listener (its package is not served): a click within half a
 * second of the last one is dropped, any other reaches onNoDoubleClick.
 */
public abstract class a_2 implements View.OnClickListener {
    private long lastClick;

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (lastClick != 0 && now - lastClick < 500) {
            Log.d("MBridge", "quick second click dropped");
            return;
        }
        lastClick = now;
        onNoDoubleClick(view);
    }

    protected abstract void onNoDoubleClick(View view);
}
