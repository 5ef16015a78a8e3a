/*
 * Reports a boolean outcome; the no-argument constructor leaves success false, and the other sets
 * it directly.
 */
package cn.evdelin.service.manager.bean;

public class CodecPriorityResEvent {
    public boolean success;

    public CodecPriorityResEvent() {
    }

    public CodecPriorityResEvent(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }
}
