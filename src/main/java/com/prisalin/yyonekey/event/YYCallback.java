/*
 * Receives a login outcome: login data, or a failure code and message.
 */
package com.prisalin.yyonekey.event;

import com.prisalin.yyonekey.core.YYLoginData;

public interface YYCallback {
    void onSuccess(YYLoginData data);

    void onFailure(int code, String msg);
}
