// Stand-in for the APM agent's JSONArrayInstrumentation (org.json.JSONArray.toString wrapper): plain pass-through, the agent is not served.
package com.welvilio.sdk.agent.engine.external;

import org.json.JSONArray;

public final class JSONArrayInstrumentation {

    private JSONArrayInstrumentation() {
    }

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
