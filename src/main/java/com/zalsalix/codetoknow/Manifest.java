/*
 * Declares the custom permission string used for receiving JPush messages.
 */
package com.zalsalix.codetoknow;

public final class Manifest {
  public static final class permission {
    /**
     * 接收极光服务的权限
     */
    public static final String JPUSH_MESSAGE = "com.zalsalix.codetoknow.permission.JPUSH_MESSAGE";
  }
}
