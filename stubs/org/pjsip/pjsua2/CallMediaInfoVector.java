// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: list of the media of a call.
package org.pjsip.pjsua2;

public class CallMediaInfoVector extends java.util.ArrayList<CallMediaInfo> {
}
