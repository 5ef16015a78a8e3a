/*
 * Carries one outgoing request: its ID, the RequestBean, whether it needs security, the target URL
 * and the request content string.
 */
package com.prisalin.common_lib.net;

public class RequestPackage {

    private int reqID;
    private RequestBean<?> param;
    /**
     * Defaults to false until setNeedSecurity is called.
     */
    private boolean needSecurity;
    private String url;
    private String reqContent;

    public RequestBean<?> getParam() {
        return param;
    }

    public void setParam(RequestBean<?> param) {
        this.param = param;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReqID() {
        return reqID;
    }

    public void setReqID(int reqID) {
        this.reqID = reqID;
    }

    public boolean isNeedSecurity() {
        return needSecurity;
    }

    public void setNeedSecurity(boolean needSecurity) {
        this.needSecurity = needSecurity;
    }

    public String getReqContent() {
        return reqContent;
    }

    public void setReqContent(String reqContent) {
        this.reqContent = reqContent;
    }

    @Override
    public String toString() {
        // Prints every field. param uses RequestBean's inherited Object.toString, since that class
        // does not override it, and reqContent is printed in full.
        return "RequestPackage{"
               + "reqID="
               + reqID
               + ", param="
               + param
               + ", needSecurity="
               + needSecurity
               + ", url='"
               + url
               + '\''
               + ", reqContent='"
               + reqContent
               + '\''
               + '}';
    }
}
