// Stand-in for the Sensors Focus pop-up SDK's listener (analytics pop-ups; the SDK is not served). SensorsFocusAPI
// calls it when a run asks for a pop-up.
package com.sensorsdata.sf.ui.listener;

import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;

public interface PopupListener {
    void onPopupLoadSuccess(String planId);

    void onPopupLoadFailed(String planId, int errorCode, String errorMessage);

    void onPopupClick(String planId, SensorsFocusActionModel actionModel);

    void onPopupClose(String planId);
}
