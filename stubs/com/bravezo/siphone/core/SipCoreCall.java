// Stand-in for SipCoreCall of the CIN SIP SDK's native core (com.bravezo.siphone.core, not served): the
// current call as the core reports it: peer, media type and state, last SIP code and statistics.
package com.bravezo.siphone.core;

public class SipCoreCall {
    public String to;
    public SipCoreEvent.MediaType mediaType;
    public SipCoreEvent.MediaState mediaState = SipCoreEvent.MediaState.mediaNone;
    public SipCoreEvent.RtcStatistics rtcStatistics = new SipCoreEvent.RtcStatistics();
    public SipCoreEvent.RtcQuality rtcQuality = new SipCoreEvent.RtcQuality();
    /** SIP response code of the last reply (0 before any). */
    public int nCode;

    public SipCoreCall(String to, SipCoreEvent.MediaType mediaType) {
        this.to = to;
        this.mediaType = mediaType;
    }
}
