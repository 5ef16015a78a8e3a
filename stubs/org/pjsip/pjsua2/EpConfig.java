// Stand-in for the PJSIP pjsua2 Java (SWIG) binding, org.pjsip.pjsua2: endpoint settings.
package org.pjsip.pjsua2;

public class EpConfig {
    private final LogConfig logConfig = new LogConfig();

    public LogConfig getLogConfig() {
        return logConfig;
    }
}
