/*
 * Request type whose ReqBean has no fields, so it sends no parameters.
 */
package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

public class TimeOutReq extends RequestBean<TimeOutReq.ReqBean> {
    public static class ReqBean {

    }
}
