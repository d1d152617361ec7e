/*
 * Stand-in for the Baidu location SDK (com.baidu.location). The SDK is not served by any Maven
 * registry reachable here, so this keeps only the members the app calls, with the SDK's
 * signatures.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
