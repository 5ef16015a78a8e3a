package com.prisalin.common_lib.permission;

/**
 * 权限请求结果的回调
 */
public interface Action<T> {

    void onAction(T data);
}
