/*
 * Response whose payload holds a single download URL, exposed through a getter only.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.prisalin.common_lib.net.ResponseBean;

public class LanpaiRes extends ResponseBean<LanpaiRes.Response> {

    public static class Response {
        private String downloadUrl;

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }


}
