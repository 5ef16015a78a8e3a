/*
 * Request whose payload carries a level and a theme code.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.prisalin.common_lib.net.RequestBean;

public class ProvinceReq extends RequestBean<ProvinceReq.Request> {

    public static class Request {
        /**
         * Starts at 5 on each new Request unless setLevel changes it.
         */
        private int level = 5;
        private String themeCode;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getThemeCode() {
            return themeCode;
        }

        public void setThemeCode(String themeCode) {
            this.themeCode = themeCode;
        }
    }
}
