/*
 * Holds the permission name for push as one string constant.
 */
package com.lanveria.link;

public final class PushPermissions {
  /**
   * 推送权限名
   */
  public static final String PUSH_PERMISSION = "com.lanveria.permission.push";
}
