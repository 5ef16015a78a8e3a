/*
 * Models the reply to the SMS rate lookup. YYSmsResponseBean is bound to the nested Response,
 * which wraps a status code, a remark, a result flag and one DataBean. That DataBean returns the
 * SMS and voice prices together with several H5 page addresses and an upload address, so one reply
 * supplies both the pricing and those addresses.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * (获取短信资费信息接口返回数据)
 */

public class GetRateRes extends YYSmsResponseBean<GetRateRes.Response> {

    public static class Response {
        private String code;
        /**
         * A single object, not a list, and getData returns null until setData is called.
         */
        private DataBean data;

        private String remark;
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
         * Every value here is a String, prices included. A caller that adds or compares prices
         * must parse them first, and parsing text that is not a number throws
         * NumberFormatException.
         */
        public static class DataBean {
            private String callDetailH5Url; // 通话详单页面地址
            /**
             * Kept apart from callDetailH5Url, so the two addresses can differ, and each has its
             * own getter and setter.
             */
            private String callDetailH5UrlV2; // 通话记录页地址
            private String callInH5Url; // 智能来电h5地址
            /**
             * setCallPrice stores the text exactly as given, so any unit or currency sign inside
             * it stays in the value.
             */
            private String callPrice; // 语音资费
            private String filesUploadUrl; // 文件上传h5服务地址
            private String smsPrice; // 短信资费
            private String voiceCallPrice; // 我要移交价格
            private String voiceSmsH5Url; // 语音短信h5地址

            public String getCallDetailH5Url() {
                return callDetailH5Url;
            }

            public String getCallDetailH5UrlV2() {
                return callDetailH5UrlV2;
            }

            public String getCallInH5Url() {
                return callInH5Url;
            }

            public String getCallPrice() {
                return callPrice;
            }

            public String getFilesUploadUrl() {
                return filesUploadUrl;
            }

            public String getSmsPrice() {
                return smsPrice;
            }

            public String getVoiceCallPrice() {
                return voiceCallPrice;
            }

            public String getVoiceSmsH5Url() {
                return voiceSmsH5Url;
            }

            public void setCallDetailH5Url(String callDetailH5Url) {
                this.callDetailH5Url = callDetailH5Url;
            }

            public void setCallDetailH5UrlV2(String callDetailH5UrlV2) {
                this.callDetailH5UrlV2 = callDetailH5UrlV2;
            }

            public void setCallInH5Url(String callInH5Url) {
                this.callInH5Url = callInH5Url;
            }

            public void setCallPrice(String callPrice) {
                this.callPrice = callPrice;
            }

            public void setFilesUploadUrl(String filesUploadUrl) {
                this.filesUploadUrl = filesUploadUrl;
            }

            public void setSmsPrice(String smsPrice) {
                this.smsPrice = smsPrice;
            }

            public void setVoiceCallPrice(String voiceCallPrice) {
                this.voiceCallPrice = voiceCallPrice;
            }

            public void setVoiceSmsH5Url(String voiceSmsH5Url) {
                this.voiceSmsH5Url = voiceSmsH5Url;
            }
        }
    }
}
