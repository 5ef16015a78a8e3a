package com.welvilio.sdk.view;

import android.text.TextUtils;

import com.welvilio.sdk.agent.business.entity.AppStateData;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.agent.business.entity.ViewEventInfoBean;
import com.welvilio.sdk.util.DurationUtil;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks Flutter views keyed by viewId, reports each entry and exit, and closes and reopens
 * tracked views when the app goes to the background or foreground.
 */
class FlutterViewService extends BaseViewService {

    public final EventReporter eventReporter;

    public final ConcurrentHashMap<String, ViewMonitor.ViewEvent> activeViews;

    /**
     * Constructs the service with a reporter interface.
     *
     * @param reporter The reporter used to send EventBean instances.
     */
    public FlutterViewService(EventReporter reporter) {
        super(reporter);
        this.eventReporter = reporter;
        activeViews = new ConcurrentHashMap<>();
    }

    @Override
    public void onAppStateChanged(AppStateData stateData) {
        // On background every active view is reported as exited; on foreground the kept views are
        // re-entered under new correlation ids.
        if (stateData == AppStateData.BACKGROUND) {
            reportAllViews();
        } else if (stateData == AppStateData.FOREGROUND) {
            resumeViews();
        }
    }

    /**
     * Handles a Flutter view event: model 1 is tracked as an entry, any other model as an exit.
     *
     * @param viewEvent The flutter view event to handle.
     */
    @Override
    public void onViewExit(ViewMonitor.ViewEvent viewEvent) {
        if (viewEvent == null) {
            return;
        }
        if (TextUtils.isEmpty(viewEvent.name)) {
            viewEvent.name = "FlutterDefaultView";
        }
        // This callback handles both directions: model 1 is an entry and any other model is an
        // exit.
        if (viewEvent.model == 1) {
            trackViewEnter(viewEvent);
        } else {
            trackViewExit(viewEvent);
        }
    }

    /**
     * Registers a view as active and reports its entry to the {@link EventReporter}.
     * <p>
     * Views already active are ignored, and no new view is registered once 100 views are active.
     * </p>
     *
     * @param viewEvent The view event to report as an entry.
     */
    public final void trackViewEnter(ViewMonitor.ViewEvent viewEvent) {
        String entryViewName = viewEvent.viewId;
        // The check and the put share one lock, so two entries with the same viewId cannot both be
        // stored or reported.
        synchronized (activeViews) {
            if (!activeViews.containsKey(entryViewName)) {
                final int concurrentSize = 100;
                // An entry over the cap is neither stored nor reported, so its later exit finds
                // nothing and is dropped as well.
                if (activeViews.size() >= concurrentSize) {
                    return;
                }
                activeViews.put(entryViewName, viewEvent);
                reportViewEvent(1, viewEvent, 0, 0);
            }
        }
    }

    /**
     * Reports the exit of an active view to the {@link EventReporter} and stops tracking it.
     * <p>
     * The stored entry event is reported with the exit event's timestamp and real time,
     * from which the stay time is calculated.
     * </p>
     *
     * @param viewEvent The view event to report as an exit.
     */
    public final void trackViewExit(ViewMonitor.ViewEvent viewEvent) {
        String entryViewName = viewEvent.viewId;
        synchronized (activeViews) {
            if (activeViews.containsKey(entryViewName)) {
                // Reports the stored entry event, so the stay time runs from the entry's
                // timestamp; entry 1_000_000 us and exit 3_500_000 us give 2_500_000 us.
                reportViewEvent(2, activeViews.get(entryViewName), viewEvent.timestampUs, viewEvent.realTimeMs);
                activeViews.remove(entryViewName);
            }
        }
    }

    /**
     * Re-enters all active views with fresh times and a new correlation id.
     */
    public final void resumeViews() {
        // ConcurrentHashMap allows this check without the lock.
        if (activeViews.isEmpty()) {
            return;
        }
        synchronized (activeViews) {
            // All resumed views share one start time taken once before the loop.
            long timestampUs = com.welvilio.sdk.clock.AgentClock.timestampUs();
            long realTimeMs = com.welvilio.sdk.clock.AgentClock.realTimeMs();
            for (String entryViewName : ((AbstractMap<String, ViewMonitor.ViewEvent>) activeViews).keySet()) {
                ViewMonitor.ViewEvent viewEvent = activeViews.get(entryViewName);
                if (viewEvent == null) {
                    continue;
                }
                viewEvent.realTimeMs = realTimeMs;
                // Overwriting the entry time makes a later exit measure stay time from the resume,
                // not from the first entry.
                viewEvent.timestampUs = timestampUs;
                viewEvent.resumed = true;
                // Because resumed stays true, this id is used for this re-entry and for the view's
                // later exit.
                viewEvent.correlationId = UUID.randomUUID().toString();
                reportViewEvent(1, viewEvent, 0, 0);
            }
        }
    }

    /**
     * Reports an exit for every active view; entries are dropped only while more than 10 remain.
     */
    public final void reportAllViews() {
        if (activeViews.isEmpty()) {
            return;
        }
        synchronized (activeViews) {
            long timestampUs = com.welvilio.sdk.clock.AgentClock.timestampUs();
            long realTimeMs = com.welvilio.sdk.clock.AgentClock.realTimeMs();

            Iterator<String> iterator = ((AbstractMap<String, ViewMonitor.ViewEvent>) activeViews).keySet().iterator();
            while (iterator.hasNext()) {
                String entryViewName = iterator.next();
                ViewMonitor.ViewEvent viewEvent = activeViews.get(entryViewName);
                //state为退出页面
                reportViewEvent(2, viewEvent, timestampUs, realTimeMs);
                // Views are reported but kept for resumeViews; removal happens only while more
                // than 10 remain, so 13 active views leave the last 10 iterated.
                if (activeViews.size() > 10) {
                    iterator.remove();
                }
            }
        }
    }

    public void clearViews() {
        if (!activeViews.isEmpty()) {
            synchronized (activeViews) {
                activeViews.clear();
            }
        }
    }

    /**
     * Sends a view event (enter or exit) to the {@link EventReporter}.
     * <p>
     * Packages view event details into a {@link EventBean} and reports it to the configured {@link EventReporter}.
     * For exit events with both times set, the event time is the exit real time and the stay time is calculated
     * from the exit timestamp.
     * </p>
     *
     * @param state         The state of the view: 1 for entering, 2 for exiting.
     * @param viewEvent     The view event object containing full details.
     * @param currentTimeUs The exit timestamp in microseconds.
     * @param realTimeMs    The exit real time in milliseconds.
     */
    public final void reportViewEvent(int state, ViewMonitor.ViewEvent viewEvent, long currentTimeUs, long realTimeMs) {
        try {
            if (viewEvent == null || eventReporter == null) {
                return;
            }
            EventBean eventBean = new EventBean();
            eventBean.mEventType = "view";
            // Entries pass 0 here and are overwritten below; an exit with either time at 0 keeps
            // this value and gets no stay time.
            eventBean.setEventTime(realTimeMs);
            eventBean.mStateIndex = eventBean.getStateIndex();
            ViewEventInfoBean viewEventInfo = new ViewEventInfoBean();
            // The entry and exit of one span share an id: the viewId before any resume, the
            // generated id after one.
            if (viewEvent.resumed) {
                viewEventInfo.mCorrelationId = viewEvent.correlationId;
            } else {
                viewEventInfo.mCorrelationId = viewEvent.viewId;
            }
            viewEventInfo.mName = viewEvent.name;
            viewEventInfo.mModel = state;
            viewEventInfo.isCustom = false;
            viewEventInfo.mIsSlow = false;
            viewEventInfo.mType = 7;
            viewEventInfo.mLoadTimeUs = 999L;
            eventBean.mEventInfo = viewEventInfo;
            if (state == 1) {
                eventBean.setEventTime(viewEvent.realTimeMs);
            } else if (state == 2) {
                if (realTimeMs != 0 && currentTimeUs != 0) {
                    eventBean.setEventTime(realTimeMs);
                    viewEventInfo.mStayTimeUs = DurationUtil.toStayTimeUs(
                            currentTimeUs - viewEvent.timestampUs
                    );
                }
            }
            com.welvilio.sdk.log.LogManager.getLogger().d("ViewService FlutterViewEvent model is %s, EnterView is %s, exitTimeStampUs is %s, exitRealTimeMs is %s",
                    state, viewEvent, currentTimeUs, realTimeMs);
            eventBean.fillTraceData();
            eventReporter.report(eventBean);
        } catch (Exception e) {

        }
    }
}
