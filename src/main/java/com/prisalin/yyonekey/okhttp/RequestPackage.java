/*
 * Plain data holder describing one request, its expected response class and the handler for
 * results; toString prints every field for logging.
 */
package com.prisalin.yyonekey.okhttp;

import android.os.Handler;

import com.prisalin.yyonekey.okhttp.base.YYSmsRequestBean;

/**
 * 请求数据包
 */

public class RequestPackage {
    public boolean needSecurity;
    public String url;

    public String moduleId;
    /**
     * 与请求url对应的请求体
     */
    public YYSmsRequestBean<?> requestBean;
    /**
     * 每个请求体对应的响应体
     */
    public Class<?> responseClass;

    public int requestId;
    public long requestTime;

    public Handler handler;

    @Override
    public String toString() {
        // Some labels differ from the field names: moduleId prints as module_id, responseClass as
        // resBean and requestBean as param.
        return "RequestPackage{url='" + url + "', module_id='" + moduleId + "', resBean=" + responseClass + ", reqID=" + requestId + ", requestTime=" + requestTime + ", param=" + requestBean + ", " +
                "reHandler=" + handler + ", needSecurity=" + needSecurity + '}';
    }
}
