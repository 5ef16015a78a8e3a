/*
 * Declares an empty class with no members or behavior.
 */
package com.prisalin.ydcabin.utils;

public class ShareUtil {
}
