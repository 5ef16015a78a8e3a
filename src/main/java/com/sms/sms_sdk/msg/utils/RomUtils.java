/*
 * Declares only an empty inner class, AvailableRomType, with no members.
 */
package com.sms.sms_sdk.msg.utils;

/**
 * Rom相关工具类
 *
 */

public class RomUtils {

    public class AvailableRomType {
    }

}
