/*
 * An empty top-level class; PermissionFragment's nested XPermission shadows it inside that class.
 */
package com.sms.sms_sdk.msg.utils.permission;

public class XPermission {
}
