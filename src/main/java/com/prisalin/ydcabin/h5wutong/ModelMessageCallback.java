package com.prisalin.ydcabin.h5wutong;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.JSONObjectInstrumentation;
import com.prisalin.ydcabin.listener.ModelActionCallBack;

import org.json.JSONObject;

/**
 * Completes val$f from a message tag, the upload's result or an error.
 */
@Instrumented
class ModelMessageCallback implements ModelActionCallBack {
    public final GXTModule$1$9 outer;

    public ModelMessageCallback(GXTModule$1$9 outer) {
        this.outer = outer;
    }

    @Override
    public void onMessage(String tag) {
        // An empty tag leaves val$f pending.
        if (!TextUtils.isEmpty(tag)) {
            this.outer.this$1.val$f.complete(tag);
        }
    }

    @Override
    public void onResult(JSONObject msgInfo) {
        this.outer.this$1.val$f.complete(JSONObjectInstrumentation.toString(msgInfo));
    }

    @Override
    public void onRawResult(String result) {
        this.outer.this$1.val$f.complete(result);
    }

    @Override
    public void onError(JSONObject msgInfo) {
        this.outer.this$1.val$f.complete(!(msgInfo instanceof JSONObject) ? msgInfo.toString() : JSONObjectInstrumentation.toString(msgInfo));
    }
}
