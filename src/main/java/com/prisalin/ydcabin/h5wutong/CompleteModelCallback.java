/*
 * Model callback whose onResult answers outer.handler with the result JSON as text. onMessage and
 * onError do nothing, so in those cases the handler is never completed from here.
 */
package com.prisalin.ydcabin.h5wutong;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.prisalin.ydcabin.listener.ModelActionCallBack;

import org.json.JSONObject;

/**
 * Completes handler only from onResult; messages and errors are ignored.
 */
@Instrumented
class CompleteModelCallback implements ModelActionCallBack {
    /**
     * Holds the task whose handler onResult completes.
     */
    public final GXTActionTask outer;

    public CompleteModelCallback(GXTActionTask outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(JSONObject msgInfo) {
        this.outer.handler.complete(!(msgInfo instanceof JSONObject) ? msgInfo.toString() : JSONObjectInstrumentation.toString(msgInfo));
    }

    @Override
    public void onMessage(String tag) {
    }

    @Override
    public void onError(JSONObject msgInfo) {
    }
}
