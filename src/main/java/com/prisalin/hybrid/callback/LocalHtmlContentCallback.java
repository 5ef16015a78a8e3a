/*
 * Single-method callback that delivers an HTML string as its result.
 */
package com.prisalin.hybrid.callback;

/**
 * 描述：创建事件回调  防止缓存未创建好，拿缓存为空值的现象
 */
public interface LocalHtmlContentCallback {
    void onResult(String html);
}
