/*
 * Stand-in for the Baidu location SDK (com.baidu.location). The SDK is not served by any Maven
 * registry reachable here, so this keeps only the members the app calls, with the SDK's
 * signatures.
 */
package com.baidu.location;

/**
 * Request settings. The stand-in ignores them.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }
}
