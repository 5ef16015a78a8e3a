// Stand-in for the APM agent's JSONObjectInstrumentation (org.json.JSONObject.toString wrapper): plain pass-through, the agent is not served.
package com.welvilio.sdk.agent.engine.external;

import org.json.JSONObject;

public final class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
