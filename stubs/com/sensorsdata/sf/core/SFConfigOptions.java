// Stand-in for the Sensors Focus pop-up SDK's start options (analytics pop-ups; the SDK is not served): the plan
// server address and the listener the pop-ups report to.
package com.sensorsdata.sf.core;

import com.sensorsdata.sf.ui.listener.PopupListener;

public class SFConfigOptions {
    final String apiBaseUrl;
    PopupListener popupListener;

    public SFConfigOptions(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public SFConfigOptions setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
        return this;
    }
}
