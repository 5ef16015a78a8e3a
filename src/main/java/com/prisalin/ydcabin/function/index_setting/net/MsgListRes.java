package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.ResponseBean;

import java.util.List;

/**
 * 消息列表响应：本页的消息。
 */
public class MsgListRes extends ResponseBean<MsgListRes.Response> {

    public static class Response {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }
}
