/*
 * Request wrapper carrying an appId and two phone-number fields, mobile and mobileNo, each with
 * its own getter and setter.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class GetMoveVerifyCodeReq extends RequestBean<GetMoveVerifyCodeReq.Request>{

    public static class Request{
        private String appId;
        /**
         * mobile and mobileNo are separate fields; setting one leaves the other null, so callers
         * must fill whichever the request needs.
         */
        private String mobile;
        private String mobileNo;

        public String getAppId() {
            return appId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }
    }
}
