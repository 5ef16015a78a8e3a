package com.prisalin.hybrid.utils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 通过Intent传递参数Map
 */
public class SerializableMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private HashMap<String, Object> map;

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }
}
