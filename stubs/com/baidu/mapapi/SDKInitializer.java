/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi). The SDK is not served by any Maven registry
 * reachable here; the app only calls initialize(Context), and no map is shown, so it does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
