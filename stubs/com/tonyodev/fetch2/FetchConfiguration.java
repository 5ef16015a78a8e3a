// Stand-in for Fetch2 (com.tonyodev.fetch2.FetchConfiguration), which is not served: the settings
// of a stand-in Fetch instance.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {
    final Context context;
    final String namespace;
    final int concurrentLimit;
    final long progressReportingIntervalMillis;
    /** Kept for the callers; the stand-in stores no downloads between runs, so there is nothing to auto-start. */
    final boolean autoStart;
    /** Kept for the callers; the stand-in does not watch the network, so a failed download is not retried. */
    final boolean retryOnNetworkGain;

    private FetchConfiguration(Builder builder) {
        this.context = builder.context;
        this.namespace = builder.namespace;
        this.concurrentLimit = builder.concurrentLimit;
        this.progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
        this.autoStart = builder.autoStart;
        this.retryOnNetworkGain = builder.retryOnNetworkGain;
    }

    public static class Builder {
        private final Context context;
        private String namespace = "LibGlobalFetchLib";
        private int concurrentLimit = 1;
        private long progressReportingIntervalMillis = 2000L;
        private boolean autoStart = true;
        private boolean retryOnNetworkGain = false;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = Math.max(1, limit);
            return this;
        }

        public Builder setProgressReportingInterval(long millis) {
            this.progressReportingIntervalMillis = Math.max(0L, millis);
            return this;
        }

        public Builder enableAutoStart(boolean enabled) {
            this.autoStart = enabled;
            return this;
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            this.retryOnNetworkGain = enabled;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
