/*
 * Response whose payload is a list of menu entries, each with public fields and no accessors.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;
import java.util.Map;

public class MenusRes extends ResponseBean<List<MenusRes.Response>> {
    public static class Response {
        public int defaultFlag;
        public String menuName;
        /**
         * Holds arbitrary key–value pairs with Object values.
         */
        public Map<String, Object> queryObject;
        public int refreshFlag;
        public String route;
        public String systemType;
    }
}
