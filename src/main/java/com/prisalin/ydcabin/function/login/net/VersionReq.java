/*
 * Request wrapper whose Request exposes name and versionInfo as public fields with no accessors.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

public class VersionReq extends RequestBean<VersionReq.Request> {

    public static class Request {
        public String name;
        public String versionInfo;
    }
}
