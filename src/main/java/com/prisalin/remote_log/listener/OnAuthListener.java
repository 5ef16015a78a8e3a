package com.prisalin.remote_log.listener;

/**
 * Hears whether the device auth request got a token.
 */
public interface OnAuthListener {
    void onLoganAuthStatus(boolean success);
}
