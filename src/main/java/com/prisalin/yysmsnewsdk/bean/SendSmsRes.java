/*
 * Response model for the send-SMS call, used as the payload type of YYSmsResponseBean; Response
 * holds a status code, a remark, a result flag and a data object.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * <p/>
 * 发送短信结果
 */

public class SendSmsRes extends YYSmsResponseBean<SendSmsRes.Response> {


    public static class Response {

        /**
         * code : 1111
         * remark : 发送机构不存在
         * result : false
         */

        private String code;
        private DataBean data;
        private String remark;
        /**
         * A primitive boolean, so it reads as false when never set.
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
         * Declares no fields or accessors, so nothing inside data can be read back through it;
         * getData only shows whether a data object was set.
         */
        public static class DataBean {
        }
    }
}
