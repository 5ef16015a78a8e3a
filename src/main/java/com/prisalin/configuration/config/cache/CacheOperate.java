/*
 * Keeps configuration objects in a size-bounded LRU map and, separately, the latest change for
 * each main key and key list, so that several syncs of one multi-level key within a short window
 * become one. setTempCache and getTempCache must be called with the same main key and key list,
 * because both build the same composite key from them.
 */
package com.prisalin.configuration.config.cache;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置内存缓存
 */
@Instrumented
public class CacheOperate {
    private int size = 5;
    private long tempTime = 200;
    private YdLruMap<String, JSONObject> ydLruMap;
    /**
     * Keys are mainKey followed by the JSON of keyList, so "main" with ["a"] gives main["a"].
     */
    public Map<String, TempBean> beanMap = new HashMap<>();

    public CacheOperate(int size, long time) {
        ydLruMap = new YdLruMap<>(size);
        this.size = size;
        this.tempTime = time;
    }

    public boolean containsKey(String keys) {
        return ydLruMap.containsKey(keys);
    }

    public JSONObject get(String keys) {
        return ydLruMap.get(keys);
    }

    /**
     * 获取用于判断短时间内多次同步配置信息的缓存数据。主要为了短时间内多次对同一条多级key的配置进行修改，而造成多次重复同步的现象。
     * 会等待到距最近一次修改超过tempTime之后才返回。
     */
    public TempBean getTempCache(String mainKey, List<String> keyList) {
        String key = mainKey + FastJsonInstrumentation.toJSONString(keyList);
        if (!beanMap.containsKey(key)) return null;
        TempBean bean = null;
        long current = 0, temp = 0;
        // Both values start at 0, so a positive tempTime runs the body at least once. Each pass
        // re-reads the entry, so a newer setTempCache extends the wait. For example, with an entry
        // set at 1000 and tempTime 200, a call at 1050 spins until 1200.
        while (current - temp < tempTime) {
            bean = beanMap.get(key);
            temp = bean.getCurrent();
            current = System.currentTimeMillis();
        }
        if (bean != null) {
            // Removing the entry makes a later call for the same key return null until
            // setTempCache runs again.
            beanMap.remove(key);
        }
        return bean;
    }

    public synchronized void put(String key, JSONObject config) {
        ydLruMap.put(key, config);
    }

    public void remove(String keys) {
        ydLruMap.remove(keys);
    }

    /**
     * 把最新一次修改的配置信息放置在map里用于做下一次同步对比
     */
    public void setTempCache(String mainKey, String configStr, List<String> keyList) {
        String key = mainKey + FastJsonInstrumentation.toJSONString(keyList);
        TempBean bean = new TempBean();
        bean.setMainKey(mainKey);
        bean.setConfigStr(configStr);
        bean.setCurrent(System.currentTimeMillis());
        bean.setKeyList(keyList);
        beanMap.put(key, bean);
    }
}
