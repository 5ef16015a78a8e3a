/*
 * Reports whether something is active, a value fixed by the constructor's argument.
 */
package cn.evdelin.service.manager.bean;

public class TcpServiceEvent {
    public boolean active;

    public TcpServiceEvent(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
