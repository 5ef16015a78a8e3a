package com.prisalin.configuration;

import android.app.Application;

import java.util.Map;

/**
 * 提供灰度标签，随远程配置拉取一起上送（tags 字段）
 */
public interface IGrayTagProvider {

    Map<String, Object> provideGrayTag(Application application);
}
