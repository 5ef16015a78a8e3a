/*
 * Declares an empty class with no members or behaviour.
 */
package com.prisalin.android.nav.util;

public class LoadingDialogUtil {

}
