/*
 * Callback that reports an operation's outcome as either a success info string or an error string.
 */
package com.prisalin.yysmsnewsdk.interfaze;

public interface EventCallback {
     void onSuccess(String info);
     void onError(String error);
}
