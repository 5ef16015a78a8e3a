/*
 * Models a reply whose Response holds only a code, a remark and a primitive success flag; it has
 * no data payload, so callers learn the outcome from those three values alone.
 */
package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class InviteMemberToAccountGroupRes extends YYSmsResponseBean<InviteMemberToAccountGroupRes.Response>{

    public static class Response {
         private String code;
         private String remark;
         /**
          * Primitive boolean, so an unset result reads false.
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
