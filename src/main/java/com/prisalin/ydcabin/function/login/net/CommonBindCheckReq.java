/*
 * Request wrapper carrying a processId and a status, both plain ints.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class CommonBindCheckReq extends RequestBean<CommonBindCheckReq.Request> {
    public static class Request {
        /**
         * As primitives, both fields read 0 until set, so an unset value cannot be told apart from
         * an explicit 0.
         */
        private int processId;
        private int status;

        public int getProcessId() {
            return processId;
        }

        public int getStatus() {
            return status;
        }

        public void setProcessId(int processId) {
            this.processId = processId;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
