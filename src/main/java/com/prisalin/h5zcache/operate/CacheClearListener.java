/*
 * Callback for clearWithoutApps, which always invokes it on the main thread.
 */
package com.prisalin.h5zcache.operate;

public interface CacheClearListener {
    void onClearSuccess();
    void onClearFail();
}
