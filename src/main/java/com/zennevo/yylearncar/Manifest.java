/*
 * Exposes the application's custom permission name as a compile-time string constant.
 */
package com.zennevo.yylearncar;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zennevo.yylearncar.permission.JPUSH_MESSAGE";
  }
}
