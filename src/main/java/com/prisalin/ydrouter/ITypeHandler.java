package com.prisalin.ydrouter;

import android.content.Context;

/**
 * 路由 type 处理器：按配置中的 type（native/h5/weex/rn）打开页面
 */
public interface ITypeHandler {

    /**
     * @param url           native 为 ARouter 路径，js 类型为本地或远程的页面地址
     * @param registerName  RN 渲染视图注册名，其他类型为 null
     * @param navigatorInfo 传给目标页面的参数（JSON）
     * @return 是否已发起跳转
     */
    boolean push(Context context, String url, String registerName, String navigatorInfo, int requestCode);
}
