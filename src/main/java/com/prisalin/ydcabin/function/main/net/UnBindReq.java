package com.prisalin.ydcabin.function.main.net;

import com.prisalin.common_lib.net.RequestBean;

/**
 * Empty body with no parameters.
 */
public class UnBindReq extends RequestBean<UnBindReq.ReqBean> {
    public static class ReqBean {

    }
}
