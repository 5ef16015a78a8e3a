package cn.evdelin.service.manager.bean;

import cn.evdelin.service.MediaState;

/**
 * No constructor, so sessionId and state start null, mediaPort 0 and enabled false until a caller
 * assigns them.
 */
public class CallMediaStateEvent {
    public String sessionId;
    public MediaState state;
    public int mediaPort;
    public boolean enabled;

    public String getSessionId() {
        return sessionId;
    }

    public int getMediaPort() {
        return mediaPort;
    }

    public MediaState getState() {
        return state;
    }

    public boolean getEnabled() {
        return enabled;
    }


}
