// Stand-in for the SilkVoice VoIP SDK (com.silkvoice.core): error codes passed to CallEventHandler.callFail.
package com.silkvoice.core;

public enum SVSDK_ERR_DEF {
    SVSDK_ERR_OK(0),
    SVSDK_ERR_NOT_INIT(1),
    SVSDK_ERR_BUSY(2),
    SVSDK_ERR_PARAM(3),
    /** the server refused the call (busy, declined, not authorised) or did not answer it */
    SVSDK_ERR_CALL(4);

    private final int value;

    SVSDK_ERR_DEF(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
