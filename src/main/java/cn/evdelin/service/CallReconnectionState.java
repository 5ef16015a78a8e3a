package cn.evdelin.service;

/**
 * 网络切换(IP change)后通话重连的状态
 */
public enum CallReconnectionState {
    PROGRESS,
    SUCCESS,
    FAILED
}
