/*
 * Reply response whose payload type declares no fields at all.
 */
package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.ResponseBean;

public class MsgReplyRes extends ResponseBean<MsgReplyRes.Response> {
    public static class Response {}
}
