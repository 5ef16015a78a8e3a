package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.ResponseBean;

/**
 * Empty payload; only the body code and remark of the feedback save are read.
 */
public class AdviceSaveRes extends ResponseBean<AdviceSaveRes.Response> {

    public static class Response {
    }
}
