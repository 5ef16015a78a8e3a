// Stand-in for SipHeaderVector of org.pjsip.pjsua6 (a renamed pjsua2 SWIG binding over the native "pjsua6"
// library, not served). A list of SipHeader.
package org.pjsip.pjsua6;

import java.util.ArrayList;

public class SipHeaderVector extends ArrayList<SipHeader> {
}
