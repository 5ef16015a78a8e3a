// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: media types.
package org.pjsip.pjsua2;

public enum pjmedia_type {
    PJMEDIA_TYPE_NONE,
    PJMEDIA_TYPE_AUDIO,
    PJMEDIA_TYPE_VIDEO
}
