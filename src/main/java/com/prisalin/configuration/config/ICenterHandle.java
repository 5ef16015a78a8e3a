package com.prisalin.configuration.config;

import com.prisalin.configuration.ConfigCenterHelper;

/**
 * 配置中心操作接口：按模块名读写本地配置，可变参数为模块内的多级 key 路径
 */
public interface ICenterHandle {

    /**
     * 获取模块（或其下 key 路径）的配置
     */
    void getConfig(String moduleName, ConfigCenterHelper.ConfigListener listener, String... key);

    /**
     * 更新 key 路径上的配置值
     */
    void updateConfig(String moduleName, String value, ConfigCenterHelper.ConfigListener listener, String... key);

    /**
     * 设置 key 路径上的配置值
     */
    void setConfig(String moduleName, String value, ConfigCenterHelper.ConfigListener listener, String... key);

    /**
     * 删除模块（无 key 时）或 key 路径上的配置
     */
    void deleteConfig(String moduleName, ConfigCenterHelper.ConfigListener listener, String... key);
}
