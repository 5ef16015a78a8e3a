/*
 * Pairs two string transforms, encryption for outgoing data and decrypt for a returned result.
 */
package com.prisalin.ydx5webview.jsbridge.net;

public interface H5Encryption {
    String encryption(String data);

    String decrypt(String result);
}
