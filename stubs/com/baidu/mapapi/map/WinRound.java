// Stands in for Baidu Map SDK's WinRound (com.baidu.mapapi.map), which Maven Central does not serve.
package com.baidu.mapapi.map;

/** The map window's edges in pixels. */
public final class WinRound {
    public int left;
    public int right;
    public int top;
    public int bottom;
}
