package com.prisalin.common_lib.permission;

/**
 * 继续或取消一次权限请求
 */
public interface RequestExecutor {

    /**
     * 继续请求
     */
    void execute();

    /**
     * 取消请求
     */
    void cancel();
}
