// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: passed to Call.onCallMediaState.
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
