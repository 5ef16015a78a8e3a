/*
 * Bounded map that evicts the entry first in iteration order when a new key would exceed the
 * capacity. get moves a key to the end, so eviction follows least recent use.
 */
package com.prisalin.configuration.config.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 配置内存缓存LinkedHashMap
 */
public class YdLruMap<K, V> {
    private int size = 5;
    private volatile LinkedHashMap<K, V> configLinkHashMap;

    public YdLruMap(int size) {
        configLinkHashMap = new LinkedHashMap<>();
        this.size = size;
    }

    public boolean containsKey(K key) {
        return configLinkHashMap.containsKey(key);
    }

    public Set<Map.Entry<K, V>> entrySet() {
        return configLinkHashMap.entrySet();
    }

    @Override
    public String toString() {
        return "YdLruMap{" +
                "size=" + size +
                ", configLinkHashMap=" + configLinkHashMap.toString() +
                '}';
    }

    public V get(K key) {
        if (!configLinkHashMap.containsKey(key)) {
            return null;
        }
        // Removing and re-adding moves the key to the tail of the LinkedHashMap insertion order.
        // With size 2, putting a, putting b, reading a and then putting c evicts b.
        V value = configLinkHashMap.get(key);
        // 删除key
        configLinkHashMap.remove(key);
        // 添加缓存
        configLinkHashMap.put(key, value);
        return configLinkHashMap.get(key);
    }

    public boolean isEmpty() {
        return configLinkHashMap.isEmpty();
    }

    public synchronized void put(K key, V config) {
        // 判断原缓存是否超出当前容量
        if (!configLinkHashMap.containsKey(key) && configLinkHashMap.size() >= size) {
            // 超出，移除最早放入的元素
            Map.Entry<K, V> entry = configLinkHashMap.entrySet().iterator().next();
            // Only a new key on a full map reaches this point. Replacing an existing key keeps its
            // position, because re-putting into a LinkedHashMap does not change insertion order.
            configLinkHashMap.remove(entry.getKey());
        }
        configLinkHashMap.put(key, config);
    }

    public void remove(K key) {
        configLinkHashMap.remove(key);
    }
}
