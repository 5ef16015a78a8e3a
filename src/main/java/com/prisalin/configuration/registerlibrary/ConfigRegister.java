package com.prisalin.configuration.registerlibrary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 单层配置监听：标注在 public 方法 (String configName, String value) 上，
 * ConfigKey 中任一模块名的配置保存或删除时由 RegisterManager 调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConfigRegister {
    String[] ConfigKey();
}
