/*
 * Declares a public class with no fields or methods of its own.
 */
package com.prisalin.yyonekey.config;

public class NewPlafromConfiguration {
}
