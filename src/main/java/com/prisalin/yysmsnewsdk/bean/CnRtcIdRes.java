/*
 * Models a reply whose payload is one DataBean holding a single rtcId string, wrapped with code,
 * remark and the result flag. Response is bound as the type argument of YYSmsResponseBean. Unlike
 * the call replies, data is one object, not a list.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class CnRtcIdRes extends YYSmsResponseBean<CnRtcIdRes.Response>{
    public static class Response{
        private String code;
        private String remark;
        private boolean result;
        private DataBean data;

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
         * rtcId stays null until set, so a reader must check both data and rtcId for null before
         * use.
         */
        public static class DataBean {

            private String rtcId;

            public String getRtcId() {
                return rtcId;
            }

            public void setRtcId(String rtcId) {
                this.rtcId = rtcId;
            }
        }
    }
}
