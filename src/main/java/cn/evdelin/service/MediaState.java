package cn.evdelin.service;

/**
 * 通话媒体状态类型, reported with an on/off value in CallMediaStateEvent.
 */
public enum MediaState {
    MICROPHONE_MUTE,
    LOCAL_HOLD
}
