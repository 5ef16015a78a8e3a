/*
 * Response type with a field-less Response class, carrying no data back.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

public class LocationRes extends ResponseBean<LocationRes.Response> {
    public static class Response {
        // 空响应式
    }
}
