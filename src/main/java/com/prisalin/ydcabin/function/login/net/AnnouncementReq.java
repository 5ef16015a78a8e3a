package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.RequestBean;

/**
 * 更新公告请求（ydCommanderReportSys.v1.updateNotice.notice）
 */
public class AnnouncementReq extends RequestBean<AnnouncementReq.Request> {

    /**
     * The notice request carries no parameters, so the payload is an empty object.
     */
    public static class Request {
    }
}
