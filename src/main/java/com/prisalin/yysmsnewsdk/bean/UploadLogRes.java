/*
 * Models the log-upload response as a YYSmsResponseBean subclass typed on its nested Response,
 * which holds only a code, a remark and a result flag.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * Description： 上传日志接口返回bean
 */
public class UploadLogRes extends YYSmsResponseBean<UploadLogRes.Response> {

    public static class Response {

        private String code;
        private String remark;
        /**
         * Primitive boolean, so a response whose result was never set reports false.
         */
        private boolean result;

        public String getCode() {
            return code;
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

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
