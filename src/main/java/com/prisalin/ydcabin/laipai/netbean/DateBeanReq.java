/*
 * Request type whose nested Request payload carries only a theme code.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.prisalin.common_lib.net.RequestBean;

public class DateBeanReq extends RequestBean<DateBeanReq.Request> {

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
