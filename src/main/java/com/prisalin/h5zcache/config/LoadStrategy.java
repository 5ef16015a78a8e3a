package com.prisalin.h5zcache.config;

/**
 * 描述：离线包的使用策略
 */
public class LoadStrategy {
    // 加载已缓存的老版本
    public static final int LOAD_OLD_VERSION = 10001;
    // 加载线上
    public static final int LOAD_ONLINE = 10002;
}
