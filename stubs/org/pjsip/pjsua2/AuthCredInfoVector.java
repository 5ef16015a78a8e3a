// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: list of credentials.
package org.pjsip.pjsua2;

public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
}
