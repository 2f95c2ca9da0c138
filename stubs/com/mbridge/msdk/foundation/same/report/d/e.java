package com.mbridge.msdk.foundation.same.report.d;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's report parameters (its package is not served): keys and values in the
 * order they are put.
 */
public class e {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void a(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
