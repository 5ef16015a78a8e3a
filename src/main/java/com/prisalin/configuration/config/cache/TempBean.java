/*
 * Value object for a pending configuration change: the main key, the key list, the serialized
 * config and the time of the change in milliseconds.
 */
package com.prisalin.configuration.config.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置内存缓存实体类
 */
public class TempBean {
    public String mainKey;
    public String configStr;
    public List<String> keyList;
    /**
     * Defaults to construction time. CacheOperate sets it again and compares it against its wait
     * window.
     */
    private long current = System.currentTimeMillis();

    public String getConfigStr() {
        // Null fields read back as an empty string or a new empty list, so callers need no null
        // checks.
        return configStr == null ? "" : configStr;
    }

    public void setConfigStr(String configStr) {
        this.configStr = configStr;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public List<String> getKeyList() {
        return keyList == null ? new ArrayList<String>() : keyList;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }

    public String getMainKey() {
        return mainKey == null ? "" : mainKey;
    }

    public void setMainKey(String mainKey) {
        this.mainKey = mainKey;
    }

}
