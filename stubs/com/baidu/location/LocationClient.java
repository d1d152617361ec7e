/*
 * Stand-in for the Baidu location SDK (com.baidu.location). The SDK is not served by any Maven
 * registry reachable here, so this keeps only the members the app calls, with the SDK's
 * signatures.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device position comes from a setting instead of the positioning service: the system
 * properties dingdang.location.city, dingdang.location.latitude and dingdang.location.longitude
 * (defaults: 北京市, 39.915, 116.404). start() hands every registered listener one network fix
 * (locType 161), posted on the main looper like the SDK's asynchronous callback. stop() before
 * delivery drops the pending fix.
 */
public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
                    System.getProperty("dingdang.location.city", "北京市"),
                    Double.parseDouble(System.getProperty("dingdang.location.latitude", "39.915")),
                    Double.parseDouble(System.getProperty("dingdang.location.longitude", "116.404")));
            // A copy, because a listener may stop the client or register another one.
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /**
     * One fix per start(), and the options are ignored; the SDK repeats fixes at the set scan
     * span.
     */
    public void start() {
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    public void stop() {
        mainHandler.removeCallbacks(deliver);
    }
}
