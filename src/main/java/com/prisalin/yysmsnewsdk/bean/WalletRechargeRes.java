/*
 * Holds the parsed reply to a wallet recharge request. The outer Response carries a status code, a
 * remark, a result flag and a DataBean with the payment parameters. Gson fills the fields by
 * matching JSON keys to field names, so renaming a field changes which key it reads unless a
 * @SerializedName is added.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.google.gson.annotations.SerializedName;
import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 * Supplies Response as the type argument of YYSmsResponseBean, so the payload of this reply is
 * read as a Response.
 */
public class WalletRechargeRes extends YYSmsResponseBean<WalletRechargeRes.Response> {
    public static class Response {
        private String code;
        private DataBean data;
        private String remark;
        /**
         * A primitive boolean, so a reply without a "result" key leaves it false after parsing
         * rather than null.
         */
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        /**
         * Groups the fields for more than one payment style in a single object; whichever keys the
         * reply does not send stay null.
         */
        public static class DataBean {
            private String orderStr;//支付串
            /**
             * 微信
             */
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * Kept as a String, so the timestamp passes through exactly as received, with no
             * numeric conversion or range limit.
             */
            private String timestamp;
            /**
             * "package" is a reserved word in Java, so the field is named packageX and the
             * annotation maps it to the JSON key "package"; without the annotation this value
             * would always parse as null.
             */
            @SerializedName("package") private String packageX;
            private String sign;
            private String billNo;

            /**
             * 原生
             */
            private String payUrl;

            public String getAppid() {
                return appid;
            }

            public String getBillNo() {
                return billNo;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getOrderStr() {
                return orderStr;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPayUrl() {
                return payUrl;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getSign() {
                return sign;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setBillNo(String billNo) {
                this.billNo = billNo;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public void setOrderStr(String orderStr) {
                this.orderStr = orderStr;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public void setPayUrl(String payUrl) {
                this.payUrl = payUrl;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }
        }
    }
}
