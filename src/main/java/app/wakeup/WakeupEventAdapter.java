/*
 * Turns speech-engine wake-up callbacks, told apart by event name, into calls on an
 * IWakeupListener. Data events are parsed into a WakeUpResult and become onSuccess or onError.
 * Error events become onError, and ready and exit events become onReady and onStop. Any other
 * event name is logged and dropped.
 */
package app.wakeup;

import android.util.Log;

import com.baidu.speech.EventListener;
import com.prisalin.robot.wakeup.listener.IWakeupListener;
import com.prisalin.robot.wakeup.out.WakeUpResult;

public class WakeupEventAdapter implements EventListener {

    /**
     * Must be non-null before events arrive, because each branch calls it without a check.
     */
    public IWakeupListener listener;

    public WakeupEventAdapter(IWakeupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        Log.i("WakeupEventAdapter", "wakeup name:" + name + "; params:" + params);
        if ("wp.data".equals(name)) {
            WakeUpResult result = WakeUpResult.parseJson(name, params);
            int errorCode = result.getErrorCode();
            // For a data event, hasError picks success or error; the error path passes an empty
            // message, so listeners read the details from the result.
            if (!result.hasError()) {
                String word = result.getWord();
                Log.i("YdWakeUp", "唤醒成功，唤醒词：" + word);
                listener.onSuccess(word, result);
            } else {
                listener.onError(errorCode, "", result);
            }
        } else if ("wp.error".equals(name)) {
            WakeUpResult result = WakeUpResult.parseJson(name, params);
            int errorCode = result.getErrorCode();
            // An error event whose parsed result reports no error produces no callback.
            if (result.hasError()) {
                listener.onError(errorCode, "", result);
            }
        } else if ("wp.ready".equals(name)) {
            listener.onReady();
        } else if ("wp.exit".equals(name)) {
            listener.onStop();
        }
    }
}
