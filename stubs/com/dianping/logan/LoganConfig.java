// Stands in for Logan's LoganConfig (com.dianping.logan), which Maven Central does not serve.
package com.dianping.logan;

/** Where Logan keeps its day files (path) and its working cache (cachePath). */
public class LoganConfig {

    final String cachePath;
    final String path;

    private LoganConfig(String cachePath, String path) {
        this.cachePath = cachePath;
        this.path = path;
    }

    public static final class Builder {
        private String cachePath;
        private String path;

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public LoganConfig build() {
            return new LoganConfig(cachePath, path);
        }
    }
}
