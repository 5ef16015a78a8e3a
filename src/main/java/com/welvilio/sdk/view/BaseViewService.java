/*
 * Provides an abstract base for view listeners: each ViewEventListener callback shown here does
 * nothing by default, so a subclass overrides only the events it handles. The base also holds the
 * reporter, per-session microsecond timing fields and a list of snapshot intervals.
 */
package com.welvilio.sdk.view;

import com.welvilio.sdk.agent.business.entity.AppStateData;
import com.welvilio.sdk.agent.business.entity.SnapshotIntervalTimeBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewService implements ViewEventListener {

    public static final int MAX_SNAPSHOT_INTERVALS = 2000;

    /**
     * Final and assigned once in the constructor, so a subclass always reports through the
     * instance it was built with.
     */
    public final EventReporter reporter;
    public long sessionStartUs;
    public long sessionDurationUs;
    public long totalTimeUs;
    public long lastTimeUs;
    /**
     * Starts empty for each instance and is public, so other code can replace or modify it
     * directly.
     */
    public List<SnapshotIntervalTimeBean> snapshotIntervals = new ArrayList<>();

    public BaseViewService(EventReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Zeroes only the four timing fields; snapshotIntervals keeps its entries, so intervals
     * collected earlier survive a reset.
     */
    public void reset() {
        sessionStartUs = 0L;
        sessionDurationUs = 0L;
        totalTimeUs = 0L;
        lastTimeUs = 0L;
    }

    @Override
    public void onTimeRecorded(long timestampUS, long diff) {
    }

    @Override
    public void onAppStateChanged(AppStateData state) {
        // Do nothing by default
    }

    @Override
    public void onMetricEvent(com.welvilio.sdk.metric.MetricEvent metricEvent) {
        // Do nothing by default
    }

    @Override
    public void onNetworkEvent(com.welvilio.sdk.network.NetworkEvent networkEvent) {
        // Do nothing by default
    }

    @Override
    public void onTraceEvent(com.welvilio.sdk.trace.TraceEvent traceEvent) {
        // Do nothing by default
    }

    @Override
    public void onSnapshot(com.welvilio.sdk.snapshot.SnapshotData snapshot) {
        // Do nothing by default
    }

    @Override
    public void onTouchEvent(TouchMonitor.TouchEvent touchEvent) {
        // Do nothing by default
    }

    @Override
    public void onActivityEvent(ViewMonitor.ViewEvent viewEvent) {
        // Do nothing by default
    }

    @Override
    public void onViewExit(ViewMonitor.ViewEvent viewEvent) {
        // Do nothing by default
    }
}
