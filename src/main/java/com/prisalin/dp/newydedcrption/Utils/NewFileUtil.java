/*
 * Declares an empty class with no fields or methods.
 */
package com.prisalin.dp.newydedcrption.Utils;

public class NewFileUtil {
}
