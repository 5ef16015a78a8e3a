/*
 * Declares a public class with no fields or methods.
 */
package com.calvorio.appset.util;

public class QueryStrUtil {

}
