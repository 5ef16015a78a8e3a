/*
 * Delivers configuration change events by reflection to listener objects whose public methods
 * carry ConfigRegister or MultiLevelRegister annotations. register places an object into one or
 * both maps, depending on which annotations its methods carry. Each post method then scans every
 * object in the matching map, matches the event name against the keys of each annotated method and
 * invokes that method. Single-level listeners receive the name and the data, and multi-level
 * listeners also receive the key data. Failures are rethrown as EventException carrying the text
 * of the original exception.
 */
package com.prisalin.configuration.registerlibrary;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class RegisterManager {
    private static volatile RegisterManager instance;
    /**
     * Holds listeners that have a ConfigRegister method, keyed by hashCode, so two objects with
     * equal hashCode replace each other.
     */
    private HashMap<Integer, Object> configMap;
    /**
     * Holds listeners that have a MultiLevelRegister method, keyed the same way.
     */
    private HashMap<Integer, Object> commonConfigMap;

    private RegisterManager() {
        if (configMap == null) {
            configMap = new HashMap<>();
        }
        if (commonConfigMap == null) {
            commonConfigMap = new HashMap<>();
        }
    }

    /**
     * Double-checked locking on the volatile field lazily creates one shared instance.
     */
    public static RegisterManager getInstance() {
        if (instance == null) {
            synchronized (RegisterManager.class) {
                if (instance == null) {
                    instance = new RegisterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据反射获取该方法的注解
     */
    private Annotation getRegistAnnotation(Method method, Class clazz) throws EventException {
        if (method == null) {
            throw new EventException("The method cannot be null");
        }

        // Accessibility is set before the lookup. The result is null when the method lacks the
        // annotation, and callers treat that as no match.
        method.setAccessible(true);
        return method.getAnnotation(clazz);
    }

    /**
     * 调用注册对象的方法
     */
    private void invokeRegister(String configName, Object keyData, Object configData, Class clazz, HashMap<Integer, Object> map) throws EventException {
        if (TextUtils.isEmpty(configName)) {
            throw new EventException("The ConfigName cannot be null");
        }
        try {
            for (Map.Entry<Integer, Object> entry : map.entrySet()) {
                Object object = entry.getValue();
                if (object == null) {
                    map.remove(entry.getKey());
                    throw new EventException("register Object is null");
                }
                // getMethods returns public methods, including inherited ones, so annotated
                // listener methods must be public to be found.
                Class<?> objectClass = object.getClass();
                Method[] methods = objectClass.getMethods();
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    Annotation annotation = getRegistAnnotation(method, clazz);
                    if (annotation != null) {
                        //注解判断是单层的配置监听还是多层的配置监听
                        if (annotation instanceof ConfigRegister) {
                            String[] configkeys = ((ConfigRegister) annotation).ConfigKey();
                            if (configkeys == null) {
                                continue;
                            }
                            // A single-level method fires when its ConfigKey array lists the event
                            // name. It is invoked with (configName, configData), so its parameters
                            // must accept those two values.
                            if (Arrays.asList(configkeys).contains(configName)) {
                                method.invoke(object, configName, configData);
                            }
                        } else if (annotation instanceof MultiLevelRegister) {
                            String mainKey = ((MultiLevelRegister) annotation).MainKey();
                            String[] commonKeys = ((MultiLevelRegister) annotation).MultiLevelKey();
                            if (TextUtils.isEmpty(mainKey) || !mainKey.equals(configName) || commonKeys == null) {
                                continue;
                            }
                            // A multi-level method first needs its MainKey to equal the event
                            // name, and then the match compares JSON text. Keys ["a","b"]
                            // serialize to ["a","b"], and key data "a" serializes to "a" with
                            // quotes, which is a substring, so the method gets (configName,
                            // keyData, configData).
                            if (FastJsonInstrumentation.toJSONString(commonKeys).contains(FastJsonInstrumentation.toJSONString(keyData))) {
                                method.invoke(object, configName, keyData, configData);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an exception thrown by a listener method, stops delivery to
            // the remaining methods and objects.
            throw new EventException(e.toString());
        }
    }

    /**
     * 发送多级key事件
     */
    public synchronized void postCommonConfigEvent(String commonName, Object commonKey, Object object) throws EventException {
        // Both post methods synchronize on the instance, so events are delivered one at a time.
        if (TextUtils.isEmpty(commonName) || commonKey == null) {
            throw new EventException("The CommonName or commonKey cannot be null");
        }
        try {
            invokeRegister(commonName, commonKey, object, MultiLevelRegister.class, commonConfigMap);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EventException(e.toString());
        }
    }

    /**
     * 发送单层key事件
     */
    public synchronized void postConfigEvent(String configName, Object object) throws EventException {
        if (TextUtils.isEmpty(configName)) {
            throw new EventException("The ConfigName cannot be null");
        }
        try {
            // Key data is null here because single-level methods are invoked without it.
            invokeRegister(configName, null, object, ConfigRegister.class, configMap);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EventException(e.toString());
        }
    }

    /**
     * 注册对象
     */
    public void register(Object object) throws EventException {
        if (object == null) {
            throw new EventException("The registration object cannot be null");
        }
        try {
            Class<?> clazz = object.getClass();
            Method[] methods = clazz.getMethods();
            // Each flag stops further lookups for its annotation once one method has it, and the
            // loop ends early when both annotations are found.
            boolean isConfigAdd = false, isCommonConfigAdd = false;
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                if (isConfigAdd && isCommonConfigAdd) {
                    break;
                }
                if (!isConfigAdd) {
                    Annotation annotation = getRegistAnnotation(method, ConfigRegister.class);
                    if (annotation != null) {
                        configMap.put(object.hashCode(), object);
                        isConfigAdd = true;
                    }
                }
                if (!isCommonConfigAdd) {
                    Annotation annotation = getRegistAnnotation(method, MultiLevelRegister.class);
                    if (annotation != null) {
                        commonConfigMap.put(object.hashCode(), object);
                        isCommonConfigAdd = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new EventException(e.toString());
        }
    }

    public void unregister(Object object) {
        if (object == null) {
            return;
        }
        if (configMap != null) {
            // Removal goes by hashCode, so it drops whichever registered object has that hashCode.
            // Keys that are not present are ignored.
            configMap.remove(object.hashCode());
        }
        if (commonConfigMap != null) {
            commonConfigMap.remove(object.hashCode());
        }

    }

}
