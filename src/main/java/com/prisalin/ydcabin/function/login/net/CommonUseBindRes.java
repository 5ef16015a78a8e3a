package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

public class CommonUseBindRes extends ResponseBean<CommonUseBindRes.Response> {

    /**
     * Empty payload type: only the body code and remark of this call are read.
     */
    public static class Response {
    }
}
