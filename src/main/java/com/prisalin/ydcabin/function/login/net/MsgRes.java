/*
 * Response wrapper whose nested Response declares no fields and adds no typed data.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

public class MsgRes extends ResponseBean<MsgRes.Response> {

    public static class Response{
    }
}
