/*
 * Holds the shared static string reportOrder under the name REPORT_ORDER.
 */
package com.prisalin.ydcabin.common.constant;

public class EventConstant {
    public static String REPORT_ORDER = "reportOrder";

}
