/*
 * Implements EventCallback with empty bodies, so success and error events are received and
 * ignored.
 */
package com.prisalin.yysmsnewsdk.imp;

import com.prisalin.yysmsnewsdk.interfaze.EventCallback;

public class YYEventHandler implements EventCallback {
    @Override
    public void onSuccess(String info) {

    }

    @Override
    public void onError(String error) {

    }
}
