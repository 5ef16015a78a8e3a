/*
 * Request type whose ReqBean has no fields, so it carries no parameters.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

public class ConversationListReq extends RequestBean<ConversationListReq.ReqBean> {
    public static class ReqBean {
    }
}
