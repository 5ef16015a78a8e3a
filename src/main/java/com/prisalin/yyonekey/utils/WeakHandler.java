/*
 * Posts runnables to an Android Handler while holding a strong reference to each one in a
 * lock-guarded doubly linked list that hangs off the head node. The queued message holds just a
 * WeakRunnable, which reaches the runnable and its list node through weak references. Unless the
 * caller keeps its own reference, a runnable stays alive only while this WeakHandler is reachable.
 * After that, a pending runnable can be collected and its WeakRunnable then does nothing.
 */
package com.prisalin.yyonekey.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {


    /**
     * One lock shared by head and every node, so list edits from different threads are serialized.
     */
    public final Lock lock = new ReentrantLock();
    public final ExecHandler handler;
    public final Handler.Callback callback;
    /**
     * Sentinel with a null runnable; new nodes go right after it, and it is never removed.
     */
    public final ChainedRef head = new ChainedRef(this.lock, null);

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper.
     */
    public WeakHandler() {
        this.callback = null; // no callback
        this.handler = new ExecHandler();
    }

    public WeakHandler(Looper looper) {
        callback = null; // no callback
        handler = new ExecHandler(looper);
    }

    public final boolean post(Runnable r) {
        return this.handler.post(this.wrapRunnable(r));
    }

    public final WeakRunnable wrapRunnable(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        // This node is what keeps r strongly reachable until the wrapper runs.
        ChainedRef hardRef = new ChainedRef(this.lock, r);
        head.insertAfter(hardRef);
        return hardRef.wrapper;
    }

    public static class ChainedRef {
        public final WeakRunnable wrapper;
        public final Runnable mRunnable;
        public final Lock lock;

        public ChainedRef(Lock lock, Runnable r) {
            this.mRunnable = r;
            this.lock = lock;
            wrapper = new WeakRunnable(new WeakReference<>(mRunnable), new WeakReference<>(this));
        }

        public ChainedRef previous;
        public ChainedRef next;

        /**
         * Repoints the old next node back to candidate before linking candidate in, so both
         * directions stay consistent under the lock.
         */
        public void insertAfter(ChainedRef candidate) {
            this.lock.lock();
            try {
                if (this.next != null) {
                    this.next.previous = candidate;
                }
                candidate.next = this.next;
                this.next = candidate;
                candidate.previous = this;
            } finally {
                this.lock.unlock();
            }
        }

        public WeakRunnable remove() {
            this.lock.lock();
            try {
                if (this.previous != null) {
                    this.previous.next = this.next;
                }
                if (next != null) {
                    this.next.previous = this.previous;
                }
                // Clearing both links means a second remove changes nothing but still returns the
                // wrapper.
                this.next = this.previous = null;
                return this.wrapper;
            } finally {
                this.lock.unlock();
            }
        }

    }

    public static class WeakRunnable implements Runnable {
        public final WeakReference<Runnable> mDelegate;
        public final WeakReference<ChainedRef> reference;

        public WeakRunnable(WeakReference<Runnable> delegate, WeakReference<ChainedRef> reference) {
            this.mDelegate = delegate;
            this.reference = reference;
        }

        @Override
        public void run() {
            // Reads the delegate into a local before unlinking, so it stays reachable while it
            // runs even after its node leaves the list.
            Runnable delegate = this.mDelegate.get();
            WeakHandler.ChainedRef removed = this.reference.get();
            if (removed != null) {
                removed.remove();
            }
            if (delegate != null) {
                delegate.run();
            }
        }
    }

    @Instrumented
    public static class ExecHandler extends Handler {
        public final WeakReference<Callback> callbackWeakReference = null;

        public ExecHandler() {
            super();
        }

        public ExecHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every return path calls handlerMessageEnd to pair with this begin.
            // callbackWeakReference is final and null, so each message ends here. Runnables sent
            // by post are run by Handler.dispatchMessage without reaching handleMessage.
            AsynchronousInstrumentation.handlerMessageBegin(this, msg);
            if (this.callbackWeakReference == null) {
                AsynchronousInstrumentation.handlerMessageEnd();
                return;
            }
            Callback callback = this.callbackWeakReference.get();
            if (callback == null) {
                AsynchronousInstrumentation.handlerMessageEnd();
                return;
            }
            callback.handleMessage(msg);
            AsynchronousInstrumentation.handlerMessageEnd();
        }
    }

}
