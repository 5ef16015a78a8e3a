// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: SIP transport types.
package org.pjsip.pjsua2;

public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UDP,
    PJSIP_TRANSPORT_TCP,
    PJSIP_TRANSPORT_TLS
}
