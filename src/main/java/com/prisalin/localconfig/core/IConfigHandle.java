/*
 * Marker interface with no methods, implemented by ConfigCenterHelper.
 */
package com.prisalin.localconfig.core;

public interface IConfigHandle {
}
