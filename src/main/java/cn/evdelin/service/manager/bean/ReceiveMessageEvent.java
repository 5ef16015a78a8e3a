/*
 * Carries one message string, set by the constructor and read through getMessage.
 */
package cn.evdelin.service.manager.bean;

public class ReceiveMessageEvent {
    public String message;
    public ReceiveMessageEvent(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }


}
