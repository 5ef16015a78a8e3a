/*
 * Models the reply to a channel lookup, binding YYSmsResponseBean to a nested Response that
 * carries a code, a remark, a boolean result and one DataBean. DataBean holds the chosen channel,
 * a channel IP and two display flags, all as Strings. Because the flags are strings, callers
 * compare them as text; for example, "1".equals(getDarkScreenFlag()) picks the dark-mode case. No
 * getter derives or checks anything, so absent values come back as null, or as false for result.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetChannelNewRes extends YYSmsResponseBean<GetChannelNewRes.Response> {
    public static class Response {
        /**
         * Status code kept as a String, so a value such as "0" and a value such as "00" stay
         * distinct.
         */
        private String code;
        /**
         * Single object, not a list; getData returns null when it was never set.
         */
        private DataBean data;
        private String remark;
        /**
         * Primitive boolean, so an unset result reads as false and is indistinguishable from an
         * explicit false.
         */
        private boolean result;

        public String getCode() {
            return code;
        }

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Uses the is-prefix form that the bean convention gives a primitive boolean getter; its
         * setter is setResult.
         */
        public boolean isResult() {
            return result;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Static nested, so it can be created on its own. Each of its five fields has a getter and
         * a setter, even though the methods are not grouped in field order.
         */
        public static class DataBean {
            /**
             * 当前通道 1:线路1  2:线路2  3：阿里云
             */
            private String channel;
            /**
             * 线路1 ip地址
             */
            private String channelIp;
            /**
             * 1：深色模式，2：浅色模式
             */
            private String darkScreenFlag;
            /**
             * 1：可以屏转小窗，2：不可以
             */
            private String minimizeFlag;
            /**
             * 收件人
             */
            private String receiverMobile;

            public String getChannel() {
                return channel;
            }

            /**
             * Returned as stored; nothing here parses or checks it as an address.
             */
            public String getChannelIp() {
                return channelIp;
            }

            public String getDarkScreenFlag() {
                return darkScreenFlag;
            }

            public void setDarkScreenFlag(String darkScreenFlag) {
                this.darkScreenFlag = darkScreenFlag;
            }

            /**
             * String flag; any text other than the two listed values is passed through unchanged.
             */
            public String getMinimizeFlag() {
                return minimizeFlag;
            }

            public void setMinimizeFlag(String minimizeFlag) {
                this.minimizeFlag = minimizeFlag;
            }

            /**
             * Independent of the request's own receiverMobile field; nothing in this class copies
             * one into the other.
             */
            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setChannelIp(String channelIp) {
                this.channelIp = channelIp;
            }
        }

    }
}
