/*
 * Request carrying one parameter, themeCode, set through setThemeCode; it is null until set, and
 * the class has no other fields.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

public class QueryTargetlistReq extends RequestBean<QueryTargetlistReq.Request> {

    public static class Request {
        private String themeCode;

        public String getThemeCode() {
            return themeCode;
        }

        public void setThemeCode(String themeCode) {
            this.themeCode = themeCode;
        }
    }
}
