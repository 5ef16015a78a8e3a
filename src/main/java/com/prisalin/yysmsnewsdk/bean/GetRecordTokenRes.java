/*
 * Models the reply to the recording-token call. YYSmsResponseBean is bound to the nested Response,
 * whose single DataBean holds the token and a ucid, alongside the usual code, remark and result
 * fields.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * (获取录音token 请求返回bean)
 */

public class GetRecordTokenRes extends YYSmsResponseBean<GetRecordTokenRes.Response> {

    public static class Response {

        private String code;
        /**
         * Stays null until setData runs, so a reader should check it before calling getRecordToken
         * on it.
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

        public static class DataBean {
            private String recordToken;
            /**
             * Shares its name with the ucid field of GetRecordTokenReq.Request; this bean only
             * stores whatever value it is given.
             */
            private String ucid;

            public String getRecordToken() {
                return recordToken;
            }

            public String getUcid() {
                return ucid;
            }

            public void setRecordToken(String recordToken) {
                this.recordToken = recordToken;
            }

            public void setUcid(String ucid) {
                this.ucid = ucid;
            }
        }
    }
}
