// Stand-in for OnIpChangeProgressParam of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). IP-change progress passed to Endpoint.onIpChangeProgress: status 0 is success, op 6 the completed step.
package org.pjsip.pjsua6;

public class OnIpChangeProgressParam {
    private int status = 0;
    private int op = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }
}
