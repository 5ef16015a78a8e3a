/*
 * Declares an empty singleton object with no members and no behavior.
 */
package com.prisalin.marketupdate.utils

object DialogSizeTest {

}
