/*
 * Request wrapper with a single ydCommanderClientId string, laid out exactly like
 * CommonUseBindReq.Request.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class CommonUseReq extends RequestBean<CommonUseReq.Request> {

    public static class Request{
        /**
         * Null until setYdCommanderClientId runs; nothing here rejects a null or empty id.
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
