/*
 * Declares an empty class with no fields or methods.
 */
package com.prisalin.dp.newydedcrption;

public class NewYDDPKeyFactory {
}
