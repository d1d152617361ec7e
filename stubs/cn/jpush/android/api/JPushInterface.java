/*
 * Stand-in for the JPush (Jiguang push) Android SDK, cn.jpush.android.api.JPushInterface.
 * The SDK is not served by any Maven registry reachable here, so this class keeps the members the
 * app calls (setDebugMode, init, setTags, setAlias) with the SDK's signatures. It sends nothing:
 * it only keeps the tags and the alias it is given, readable through the static getters below.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    private static Set<String> tags;
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Starts nothing; the SDK's init starts its push service.
     */
    public static void init(Context ctx) {
    }

    /**
     * sequence is the caller's request number, which the real SDK hands back in its reply.
     */
    public static void setTags(Context ctx, int sequence, Set<String> newTags) {
        tags = newTags;
    }

    public static void setAlias(Context ctx, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static Set<String> getTags() {
        return tags;
    }

    public static String getAlias() {
        return alias;
    }
}
