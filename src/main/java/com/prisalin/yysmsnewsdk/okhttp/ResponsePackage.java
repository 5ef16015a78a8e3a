/*
 * Mutable holder for one reply, filled in through setters: a module id, the reqID from the request
 * it answers, the response time, the parsed response bean and a raw parameter string. Any field
 * not set stays null, or zero for reqID and responseTime.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

/**
 *返回信息包
 *
 * @param reqID           发送的唯一ID
 * @param responseTime    返回的时间
 * @param param           返回信息包内容
 */
public class ResponsePackage {
    private String module_id;
    private int reqID;
    private long responseTime;
    private YYSmsResponseBean<?> param;
    /**
     * Raw parameter text, stored separately from the parsed param bean; setting one does not
     * change the other.
     */
    private String paramStr;

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }

    public String getParamStr() {
        return paramStr;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public YYSmsResponseBean<?> getParam() {
        return param;
    }

    public int getReqID() {
        return reqID;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setParam(YYSmsResponseBean<?> param) {
        this.param = param;
    }

    public void setReqID(int reqID) {
        this.reqID = reqID;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
