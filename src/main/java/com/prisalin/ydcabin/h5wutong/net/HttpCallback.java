/*
 * Receives the outcome of an HTTP call: the body as text, or an error message.
 */
package com.prisalin.ydcabin.h5wutong.net;

public interface HttpCallback {
    public void onResponse(String body);

    public void onFailure(String errorMsg);

}
