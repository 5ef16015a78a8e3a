/*
 * Request wrapper carrying one ydCommanderClientId string, the same single field that
 * CommonUseReq.Request holds.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class CommonUseBindReq extends RequestBean<CommonUseBindReq.Request> {
    public static class Request{
        /**
         * Stays null until setYdCommanderClientId is called.
         */
        private String ydCommanderClientId;

        public String getYdCommanderClientId() {
            return ydCommanderClientId;
        }

        public void setYdCommanderClientId(String ydCommanderClientId) {
            this.ydCommanderClientId = ydCommanderClientId;
        }
    }
}
