/*
 * Holds one reply, its raw JSON text and the time it was handled; HttpTask sets the raw text
 * before parsing, so it survives a parse failure.
 */
package com.prisalin.yyonekey.okhttp;

import com.prisalin.yyonekey.okhttp.base.YYSmsResponseBean;

/**
 * 响应数据包
 */

public class ResponsePackage {
    public long time;
    public YYSmsResponseBean<?> responseBean;
    // 接口返回的原json串
    public String rawResponse;

    public YYSmsResponseBean<?> getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(YYSmsResponseBean<?> responseBean) {
        this.responseBean = responseBean;
    }

    public void setRawResponse(String raw) {
        this.rawResponse = raw;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
