// Stand-in for OnNatCheckStunServersCompleteParam of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). STUN server check result.
package org.pjsip.pjsua6;

public class OnNatCheckStunServersCompleteParam {
    private int status = 0;
    private String name;
    private String addr;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
