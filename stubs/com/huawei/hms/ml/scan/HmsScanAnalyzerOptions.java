// Stands in for Huawei ScanKit's HmsScanAnalyzerOptions (com.huawei.hms.ml.scan), which Maven Central does not serve.
package com.huawei.hms.ml.scan;

/** Which code formats the scanner looks for; callers pass {@link #mode} to it as "ScanFormatValue". */
public class HmsScanAnalyzerOptions {

    /** Every code format. */
    private static final int ALL_FORMATS = 0;

    /** Code formats to look for. */
    public final int mode;

    private HmsScanAnalyzerOptions(int mode) {
        this.mode = mode;
    }

    /** Builds the default options: every format. */
    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(ALL_FORMATS);
        }
    }
}
