/*
 * Holds the status-update response as the Response type argument of YYSmsResponseBean. Response
 * has only a code, a remark and a result flag, with no data payload.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * Description： 投递短信发送状态修改接口结果bean
 */
public class UpdateDeliverySmsSendStatusRes extends YYSmsResponseBean<UpdateDeliverySmsSendStatusRes.Response> {

    public static class Response {
        private String code;
        private String remark;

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

        /**
         * Declared after the accessors but still an ordinary instance field, so it defaults to
         * false until setResult is called.
         */
        private boolean result;
    }


}
