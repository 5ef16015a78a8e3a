/*
 * Declares an empty class with no fields or methods.
 */
package com.prisalin.yyonekey.utils;

public class PackageUtils {
}
