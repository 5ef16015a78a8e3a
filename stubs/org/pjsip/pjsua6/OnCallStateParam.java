// Stand-in for OnCallStateParam of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). Passed to Call.onCallState; the state itself is read through Call.getInfo().
package org.pjsip.pjsua6;

public class OnCallStateParam {
}
