package com.prisalin.common_lib.permission;

import android.content.Context;

/**
 * 向用户说明为什么需要权限，由executor继续或取消请求
 */
public interface Rationale<T> {

    void showRationale(Context context, T data, RequestExecutor executor);
}
