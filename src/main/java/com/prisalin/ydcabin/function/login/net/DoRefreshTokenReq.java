/*
 * Request wrapper whose Request takes a mobile string once, in its only constructor, and offers no
 * getter or setter for it.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class DoRefreshTokenReq extends RequestBean<DoRefreshTokenReq.Request> {
    public static class Request{
        private String mobile;

        public Request(String mobile) {
            this.mobile = mobile;
        }
    }
}
