/*
 * Carries a reply's text and the int that picks the message being answered, wrapped in the shared
 * request base class.
 */
package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.RequestBean;

public class MsgReplyReq extends RequestBean<MsgReplyReq.Request> {
    public static class Request {


        /**
         * 反馈内容
         */
        private String body;
        /**
         * 消息id(专用户)
         */
        private int closeWd;

        public String getBody() {
            return body;
        }

        /**
         * Returns 0 if setCloseWd was never called, so an unset request points at id 0.
         */
        public int getCloseWd() {
            return closeWd;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setCloseWd(int closeWd) {
            this.closeWd = closeWd;
        }
    }


}
