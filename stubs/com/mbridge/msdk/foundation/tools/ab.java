package com.mbridge.msdk.foundation.tools;

import android.content.Context;

/**
 * Stand-in for the ad SDK's device tools (its package is not served).
 */
public class ab {
    /** The device language and region, such as "en_US" or "zh_TW", from the context's locale. */
    public static String t(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toString();
    }
}
