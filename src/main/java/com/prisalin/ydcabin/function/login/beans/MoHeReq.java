/*
 * Request wrapper whose nested Request carries a single mhToken string, reachable both as a public
 * field and through its getter and setter.
 */
package com.prisalin.ydcabin.function.login.beans;

import com.prisalin.common_lib.net.RequestBean;

public class MoHeReq extends RequestBean<MoHeReq.Request> {

    public static class Request{
        public String mhToken;

        public String getMhToken() {
            return mhToken;
        }

        public void setMhToken(String mhToken) {
            this.mhToken = mhToken;
        }
    }
}
