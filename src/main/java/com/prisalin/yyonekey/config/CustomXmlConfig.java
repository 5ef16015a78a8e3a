/*
 * Declares a public class that holds no fields and defines no methods.
 */
package com.prisalin.yyonekey.config;

public class CustomXmlConfig {
}
