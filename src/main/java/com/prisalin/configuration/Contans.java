package com.prisalin.configuration;

/**
 * 远程配置模块常量
 */
public class Contans {

    /**
     * 拉取远程配置的网关 action
     */
    public static final String SERVER_ACTION = "configCenter.v1.remoteConfig.pull";
}
