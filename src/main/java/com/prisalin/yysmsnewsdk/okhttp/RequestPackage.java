/*
 * Holds one outgoing request: the target url, action code, request id, send time, expected
 * response bean class, request parameters, an optional Handler for the reply and a security flag.
 * Values are set only through the two constructors and read back through getters, with no setters,
 * so a package keeps what it was built with.
 */
package com.prisalin.yysmsnewsdk.okhttp;

import android.os.Handler;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsRequestBean;

/**
 * 发送请求信息包
 *
 * @param url         请求的地址
 * @param action      接口编号
 * @param resBean     返回信息包的类型
 * @param reqID       唯一ID
 * @param requestTime 请求发送时间
 * @param param       参数信息
 * @param reHandler   返回的handler
 * @param needSecurity 是否加密
 *
 */
public class RequestPackage {
    private String url;
    private String action;
    /**
     * Class of the bean the response is expected to fill, kept as Class<?> so any response type
     * fits.
     */
    private Class<?> resBean;
    private int reqID;
    private long requestTime;
    private YYSmsRequestBean<?> param;
    private Handler reHandler;
    private boolean needSecurity;

    /**
     * Leaves reHandler unset, so getReHandler returns null for packages built this way.
     */
    public RequestPackage(String url, String action, int reqID, long requestTime, Class<?> resBean, YYSmsRequestBean<?> param, boolean needSecurity) {
        this.url = url;
        this.action = action;
        this.reqID = reqID;
        this.requestTime = requestTime;
        this.resBean = resBean;
        this.param = param;
        this.needSecurity = needSecurity;
    }

    /**
     * Same as the other constructor but also stores the Handler that getReHandler returns.
     */
    public RequestPackage(String url, String action, int reqID, long requestTime, Class<?> resBean, YYSmsRequestBean<?> param, Handler reHandler, boolean needSecurity) {
        this.url = url;
        this.action = action;
        this.reqID = reqID;
        this.requestTime = requestTime;
        this.resBean = resBean;
        this.param = param;
        this.reHandler = reHandler;
        this.needSecurity = needSecurity;
    }

    public String getAction() {
        return action;
    }

    public YYSmsRequestBean<?> getParam() {
        return param;
    }

    public Handler getReHandler() {
        return reHandler;
    }

    public int getReqID() {
        return reqID;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public Class<?> getResBean() {
        return resBean;
    }

    public String getUrl() {
        return url;
    }


    public boolean isNeedSecurity() {
        return needSecurity;
    }

    @Override
    public String toString() {
        // The action value is printed under the label module_id, not action.
        return "RequestPackage{" +
                "url='" + url + '\'' +
                ", module_id='" + action + '\'' +
                ", resBean=" + resBean +
                ", reqID=" + reqID +
                ", requestTime=" + requestTime +
                ", param=" + param +
                ", reHandler=" + reHandler +
                ", needSecurity=" + needSecurity +
                '}';
    }
}
