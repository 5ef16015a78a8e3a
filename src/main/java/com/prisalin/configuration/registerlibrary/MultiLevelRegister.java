package com.prisalin.configuration.registerlibrary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 多级配置监听：标注在 public 方法 (String mainKey, List&lt;String&gt; keys, String value) 上，
 * 模块 MainKey 下 MultiLevelKey 中的节点变化时由 RegisterManager 调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MultiLevelRegister {
    String MainKey();

    String[] MultiLevelKey();
}
