/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package com.calvorio.appset.util;

public abstract class StringUtils {

}
