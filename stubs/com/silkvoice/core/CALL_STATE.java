// Stand-in for the SilkVoice VoIP SDK (com.silkvoice.core): call states reported to CallEventHandler.
package com.silkvoice.core;

public enum CALL_STATE {
    IDLE, CALLING, RINGING, TALKING, CALLRINGING, HANGUPING
}
