// Stand-in for SipTxOption of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Transmit options: content type, body and extra headers.
package org.pjsip.pjsua6;

public class SipTxOption {
    private String contentType;
    private String msgBody;
    private final SipHeaderVector headers = new SipHeaderVector();

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public SipHeaderVector getHeaders() {
        return headers;
    }
}
