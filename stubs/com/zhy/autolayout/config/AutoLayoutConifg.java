/*
 * Stand-in for the AutoLayout library (com.zhy.autolayout). It is not served by any Maven registry
 * reachable here. The app only calls getInstance().useDeviceSize() and uses no Auto* views, so the
 * stand-in does nothing.
 */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {

    private static AutoLayoutConifg instance = new AutoLayoutConifg();

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return instance;
    }

    /**
     * Does nothing here, unlike AutoLayout, which records that screen sizes are taken from the
     * whole device screen.
     */
    public void useDeviceSize() {
    }
}
