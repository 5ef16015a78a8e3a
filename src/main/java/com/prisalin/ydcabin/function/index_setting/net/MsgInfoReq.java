package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.RequestBean;

/**
 * 消息详情请求（mymessage.info）。addressUrl 不随请求发送，只带给回调：
 * 回调收到答复后用它打开分享地址。
 */
public class MsgInfoReq extends RequestBean<MsgInfoReq.Request> {

    private transient String addressUrl;

    public String getAddressUrl() {
        return addressUrl;
    }

    public void setAddressUrl(String addressUrl) {
        this.addressUrl = addressUrl;
    }

    public static class Request {
        private int myMessageId;

        public int getMyMessageId() {
            return myMessageId;
        }

        public void setMyMessageId(int myMessageId) {
            this.myMessageId = myMessageId;
        }
    }
}
