/*
 * Generic result callback: onSuccess and onFalse both carry a typed response, while onError
 * carries only a message.
 */
package com.prisalin.yysmsnewsdk.interfaze;

public interface YYSmsResultListener<T> {
    public void onSuccess(T response);
    public void onFalse(T response);
    public void onError(String msg);
}
