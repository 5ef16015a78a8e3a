/*
 * Response bean whose nested ResBean carries a tpType string and a yuyaoToken string, read and
 * written through plain accessors.
 */
package com.prisalin.yyonekey.bean;

import com.prisalin.yyonekey.okhttp.base.YYSmsResponseBean;

public class GetYuYaoTokenRes extends YYSmsResponseBean<GetYuYaoTokenRes.ResBean> {

    public static class ResBean {
        private String tpType;
        private String yuyaoToken;

        public String getTpType() {
            return tpType;
        }

        public void setTpType(String tpType) {
            this.tpType = tpType;
        }

        public String getYuyaoToken() {
            return yuyaoToken;
        }

        public void setYuyaoToken(String yuyaoToken) {
            this.yuyaoToken = yuyaoToken;
        }
    }
}
