package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.RequestBean;

/**
 * 消息列表请求（mymessage.list）；页码和每页条数都以字符串发送。
 */
public class MsgListReq extends RequestBean<MsgListReq.Request> {

    public static class Request {
        private String page;
        private String limit;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }
    }
}
