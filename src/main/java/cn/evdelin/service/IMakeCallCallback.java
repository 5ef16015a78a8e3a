/*
 * Callback that receives state changes as a status code and a reason code.
 */
package cn.evdelin.service;

public interface IMakeCallCallback {

    void onStateChanged(int status, int reason);
}
