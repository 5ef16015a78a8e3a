/*
 * Response type whose Response class has no fields, for replies without data.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.ResponseBean;

public class EmptyRes extends ResponseBean<EmptyRes.Response> {
    public static class Response {
    }
}
