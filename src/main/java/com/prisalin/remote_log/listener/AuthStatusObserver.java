/*
 * Holds at most one auth-result listener in a lazily created singleton. addListener replaces any
 * earlier listener, removeListener clears it, and AuthInteractor reads it to report results.
 */
package com.prisalin.remote_log.listener;

public class AuthStatusObserver {

    private volatile static  AuthStatusObserver instance;

    /**
     * Double-checked locking on the volatile field creates the instance once.
     */
    public static AuthStatusObserver getInstance() {
        if (instance == null) {
            synchronized (AuthStatusObserver.class) {
                if (instance == null) {
                    instance = new AuthStatusObserver();
                }
            }
        }
        return instance;
    }

    private OnAuthListener onStatusListener;

    public void addListener(OnAuthListener onStatusListener) {
        this.onStatusListener=onStatusListener;
    }

    public OnAuthListener getListener() {
        return onStatusListener;
    }

    public void removeListener() {
        onStatusListener=null;
    }

}
