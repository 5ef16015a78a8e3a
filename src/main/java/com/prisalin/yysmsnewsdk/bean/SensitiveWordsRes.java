/*
 * Response model for a sensitive-words check, used as the payload type of YYSmsResponseBean.
 * Response carries code, remark and a result flag. Its DataBean reports whether the checked
 * content was flagged and holds the flagged words.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * <p/>
 * 敏感词检查结果
 */

public class SensitiveWordsRes extends YYSmsResponseBean<SensitiveWordsRes.Response> {


    public static class Response {

        /**
         * code : 0000
         * data : {"isSensitive":true,"sensitiveWords":"SMSAg"}
         * remark : 成功
         * result : true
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
         * Holds the outcome of the check; isSensitive defaults to false and sensitiveWords to null
         * until set.
         */
        public static class DataBean {
            /**
             * isSensitive : true
             * sensitiveWords : SMSAg
             */

            private boolean isSensitive;
            /**
             * A single String rather than a list, so callers get the flagged words exactly as
             * stored in this one value.
             */
            private String sensitiveWords;

            public String  getSensitiveWords() {
                return sensitiveWords;
            }

            /**
             * Named isIsSensitive because the field already begins with "is"; under the JavaBeans
             * convention this getter maps to a property named isSensitive.
             */
            public boolean isIsSensitive() {
                return isSensitive;
            }

            public void setIsSensitive(boolean isSensitive) {
                this.isSensitive = isSensitive;
            }

            public void setSensitiveWords(String sensitiveWords) {
                this.sensitiveWords = sensitiveWords;
            }
        }


    }
}
