// Stand-in for the Sensors Focus pop-up SDK's click actions (analytics pop-ups; the SDK is not served).
package com.sensorsdata.sf.ui.view;

import org.json.JSONObject;

public enum SensorsFocusActionModel {
    COPY, OPEN_LINK, CUSTOMIZE;

    private String value;
    private JSONObject extra;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public JSONObject getExtra() {
        return extra;
    }
}
