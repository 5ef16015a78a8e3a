/*
 * Declares an empty class with no fields or methods.
 */
package com.prisalin.yyonekey.okhttp.iplist;

public class IpBean {
}
