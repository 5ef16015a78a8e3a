// Stand-in for SendInstantMessageParam of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Instant message content.
package org.pjsip.pjsua6;

public class SendInstantMessageParam {
    private String contentType = "text/plain";
    private String content;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Frees the parameter object; nothing native to free here. */
    public void delete() {
    }
}
