/*
 * Request that logs a screen capture by a file URL and a time string.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

public class ScreenCaptureLogReq extends RequestBean<ScreenCaptureLogReq.Request> {
    public static class Request {

        private String fileUrl;
        //执行时间
        private String time;

        /**
         * This is the only constructor, so both values must be given when the object is built; the
         * setters can replace them later.
         */
        public Request(String fileUrl, String time) {
            this.fileUrl = fileUrl;
            this.time = time;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getTime() {
            return time;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

}
