/*
 * Declares an empty final class that has no members and no behavior.
 */
package com.prisalin.marketupdate.utils;

public final class MarketUpdateUtils {
}
