/*
 * Holds the app's message permission name as a string constant.
 */
package com.brilarel.dingdang;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE =
        "com.brilarel.dingdang.permission.JPUSH_MESSAGE";
  }
}
