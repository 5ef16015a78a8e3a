/*
 * Declares an empty public class with no fields or methods.
 */
package com.prisalin.yyonekey.okhttp;

public class HttpAction {
}
