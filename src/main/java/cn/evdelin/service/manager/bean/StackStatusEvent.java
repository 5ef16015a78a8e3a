/*
 * Reports a running flag that stays false until a caller assigns it.
 */
package cn.evdelin.service.manager.bean;

public class StackStatusEvent {
    public boolean running;

    public boolean getRunning() {
        return running;
    }
}
