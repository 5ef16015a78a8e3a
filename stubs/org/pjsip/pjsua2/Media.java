// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: a media port.
package org.pjsip.pjsua2;

public class Media {
}
