package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * @desc 获取用户是否开启了会话记录
 */
public class GetUserLogSwitchRes extends YYSmsResponseBean<GetUserLogSwitchRes.Response> {

    /**
     * Reply body. result stays false unless the server sets it.
     */
    public static class Response {

        private String code;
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
         * enabled is the log switch of the user: "1" turns on the upload of the call log, "0" (or
         * anything else) leaves it off.
         */
        public static class DataBean {

            private String enabled;

            public String getEnabled() {
                return enabled;
            }

            public void setEnabled(String enabled) {
                this.enabled = enabled;
            }
        }
    }
}
