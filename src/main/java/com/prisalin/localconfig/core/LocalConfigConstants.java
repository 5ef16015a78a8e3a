/*
 * Empty class that declares no constants, fields or methods.
 */
package com.prisalin.localconfig.core;

public class LocalConfigConstants {
}
