/*
 * Declares a response bean whose nested Response holds a code, a remark, a boolean result and a
 * single DataBean, and binds Response as the type argument of YYSmsResponseBean. DataBean holds
 * nine balance and conversion figures, all as Strings. No field is parsed or computed from
 * another, and each getter returns exactly what its setter stored, so any arithmetic on these
 * figures is left to the caller.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetBalanceRes extends YYSmsResponseBean<GetBalanceRes.Response> {

    public static class Response {

        private String code;
        /**
         * Null until setData is called, so readers should check it before calling any DataBean
         * getter to avoid a NullPointerException.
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
            /**
             * Amounts are Strings rather than numbers, so a missing figure is null rather than 0,
             * and callers must parse before comparing. Compared as strings, "10" sorts before "9".
             */
            private String smsBalance;
            private String callBalance;
            private String wallet;
            /**
             * Each of the conversion fields is stored on its own. Nothing here derives walletToSms
             * or the others from wallet, so they agree with it only if whoever fills them keeps
             * them in step.
             */
            private String walletToSms;
            private String walletToCall;
            private String walletToVoiceCall;
            private String smsBalanceToCash;
            private String callBalanceToCash;
            /**
             * Like the other figures, it is returned exactly as stored, with no unit conversion or
             * rounding applied in this class.
             */
            private String callBalanceToMin;

            public String getSmsBalance() {
                return smsBalance;
            }

            public String getCallBalance() {
                return callBalance;
            }

            public String getWallet() {
                return wallet;
            }

            public String getWalletToSms() {
                return walletToSms;
            }

            public String getWalletToCall() {
                return walletToCall;
            }

            public String getWalletToVoiceCall() {
                return walletToVoiceCall;
            }

            public String getSmsBalanceToCash() {
                return smsBalanceToCash;
            }

            public String getCallBalanceToCash() {
                return callBalanceToCash;
            }

            public String getCallBalanceToMin() {
                return callBalanceToMin;
            }

            public void setSmsBalance(String smsBalance) {
                this.smsBalance = smsBalance;
            }

            public void setCallBalance(String callBalance) {
                this.callBalance = callBalance;
            }

            public void setWallet(String wallet) {
                this.wallet = wallet;
            }

            public void setWalletToSms(String walletToSms) {
                this.walletToSms = walletToSms;
            }

            public void setWalletToCall(String walletToCall) {
                this.walletToCall = walletToCall;
            }

            public void setWalletToVoiceCall(String walletToVoiceCall) {
                this.walletToVoiceCall = walletToVoiceCall;
            }

            public void setSmsBalanceToCash(String smsBalanceToCash) {
                this.smsBalanceToCash = smsBalanceToCash;
            }

            public void setCallBalanceToCash(String callBalanceToCash) {
                this.callBalanceToCash = callBalanceToCash;
            }

            public void setCallBalanceToMin(String callBalanceToMin) {
                this.callBalanceToMin = callBalanceToMin;
            }
        }
    }
}
