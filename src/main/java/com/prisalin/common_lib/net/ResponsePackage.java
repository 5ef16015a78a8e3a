/*
 * Holds one received response as plain fields: request ID, parsed ResponseBean, the raw response
 * string and a response time.
 */
package com.prisalin.common_lib.net;

public class ResponsePackage {

    private int reqID;
    private ResponseBean<?> param;
    /**
     * Raw text kept beside the parsed param; nothing here keeps the two in step.
     */
    private String paramStr;
    private long responseTime;

    public String getParamStr() {
        return paramStr;
    }

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }

    public int getReqID() {
        return reqID;
    }

    public void setReqID(int reqID) {
        this.reqID = reqID;
    }

    public ResponseBean<?> getParam() {
        return param;
    }

    public void setParam(ResponseBean<?> param) {
        this.param = param;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
