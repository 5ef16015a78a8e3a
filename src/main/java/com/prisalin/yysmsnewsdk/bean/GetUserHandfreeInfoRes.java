/*
 * Models a reply whose Response holds a code, a remark, a primitive success flag and one DataBean
 * carrying a single integer handfreeFlag. Callers read it through getData().getHandfreeFlag(),
 * which throws NullPointerException when data was never set.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetUserHandfreeInfoRes extends YYSmsResponseBean<GetUserHandfreeInfoRes.Response>{

    public static class Response{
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

        public static class DataBean {

            /**
             * The int defaults to 0 when never assigned, so a 0 from getHandfreeFlag looks the
             * same as a missing value.
             */
            private int handfreeFlag;

            public int getHandfreeFlag() {
                return handfreeFlag;
            }

            public void setHandfreeFlag(int handfreeFlag) {
                this.handfreeFlag = handfreeFlag;
            }
        }
    }
}
