/*
 * Declares an empty public class with no fields or methods at all.
 */
package com.prisalin.ydcabin.common.constant;

public class SPConstant {
}
