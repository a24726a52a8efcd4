/*
 * Holds one string constant, the permission name for push.
 */
package com.lanveria.hall;

public final class PermissionConstants {

    public static final String PUSH_PERMISSION = "com.lanveria.permission.push";

}
