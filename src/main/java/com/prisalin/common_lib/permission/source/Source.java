package com.prisalin.common_lib.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * 发起权限请求的一方（Activity、Fragment或普通Context），请求通过它检查说明、打开其他页面
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract boolean isShowRationalePermission(String permission);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
