/*
 * Delivers MessagerModel values to the registered observers on the main thread. pushMessage wraps
 * the model in a Message and hands it to a handler bound to the main looper. That handler's
 * dispatchMessage reads the payload and calls each observer in MessageObserverManager's list in
 * order.
 */
package com.prisalin.h5zcache.messager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

import java.util.concurrent.CopyOnWriteArrayList;

@Instrumented
public class Messager {
    private static Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Every message reaching this handler is assumed to carry a MessagerModel, and the
            // what code is not checked before the cast.
            MessagerModel messagerModel = (MessagerModel) msg.obj;
            CopyOnWriteArrayList<MessageObserver> list = MessageObserverManager.getList();
            for (MessageObserver observer : list) {
                observer.onMessage(messagerModel);
            }
        }
    };

    /**
     * 分发消息
     * @param messagerModel
     */
    public static void pushMessage(MessagerModel messagerModel){
        Message message = Message.obtain();
        message.what = 100;
        message.obj = messagerModel;
        if (!(handler instanceof Handler)) {
            handler.sendMessage(message);
        } else {
            AsynchronousInstrumentation.sendMessage(handler, message);
        }

    }
}
