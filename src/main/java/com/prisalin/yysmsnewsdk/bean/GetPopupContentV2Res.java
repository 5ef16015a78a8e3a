/*
 * Models the reply to the version 2 popup-content call. YYSmsResponseBean is bound to the nested
 * Response, which holds a status code, a remark, a result flag and one DataBean with the popup
 * title, content and flags. Every field is a plain String or a boolean, so reading its meaning is
 * left to the caller.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * (获取弹出内容v2接口返回数据)
 */

public class GetPopupContentV2Res extends YYSmsResponseBean<GetPopupContentV2Res.Response> {

    public static class Response {
        private String code;
        private DataBean data;

        private String remark;
        /**
         * A primitive boolean that is never set reads false, so a Response that was never filled
         * looks the same as a failed call.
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

        public static class DataBean {
            private String popupContent;
            /**
             * Held as a String here, while GetPopupInfoRes keeps its popupFlag as an int, so code
             * that handles both replies must convert one of them.
             */
            private String popupFlag;
            private String popupTitle;
            /**
             * Comparing with String.equals is case-sensitive, so a check against "Y" does not
             * match a lowercase "y".
             */
            private String ybxPaymentFlag; // 易保修展示标识，当“Y”时，易保修付费模板库选项及小图标；当“N”，为正常模板付费入口

            public String getPopupContent() {
                return popupContent;
            }

            public String getPopupFlag() {
                return popupFlag;
            }

            public String getPopupTitle() {
                return popupTitle;
            }

            public String getYbxPaymentFlag() {
                return ybxPaymentFlag;
            }

            public void setPopupContent(String popupContent) {
                this.popupContent = popupContent;
            }

            public void setPopupFlag(String popupFlag) {
                this.popupFlag = popupFlag;
            }

            public void setPopupTitle(String popupTitle) {
                this.popupTitle = popupTitle;
            }

            public void setYbxPaymentFlag(String ybxPaymentFlag) {
                this.ybxPaymentFlag = ybxPaymentFlag;
            }
        }
    }
}
