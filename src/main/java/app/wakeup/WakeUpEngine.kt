package app.wakeup

import android.content.Context
import android.util.Log
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.prisalin.robot.wakeup.listener.IWakeupListener

class WakeUpEngine(
    context: Context,
    eventListener: IWakeupListener
) {
    var isInitialized = false
    var eventManager: EventManager? = null
    var listener: EventListener? = null

    init {
        // The IWakeupListener is wrapped so it can be registered as the EventListener.
        initManager(context, WakeupEventAdapter(eventListener))
    }

    /**
     * 停止唤醒监听。
     */
    fun stopWakeUp() {
        try {
            // "wp.stop" is sent only after initManager has run; failures are logged and not
            // rethrown.
            if (isInitialized) {
                Log.i("YdWakeUp", "停止唤醒")
                eventManager?.send("wp.stop", null, null, 0, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("YdWakeUp", "SpeechConstant.WAKEUP_STOP failed ")
        }
    }

    /**
     * 初始化唤醒相关参数，实例化核心类。
     * @param eventListener EventListener
     */
    fun initManager(
        context: Context,
        eventListener: EventListener
    ) {
        // isInitialized is set on the first call and nothing here clears it, so later calls log and
        // keep the first manager and listener.
        if (isInitialized) {
            Log.e("YdWakeUp", "还未调用release()，请勿新建一个新类")
            return
        }
        isInitialized = true
        listener = eventListener
        eventManager = EventManagerFactory.create(context, "wp")
        eventManager?.registerListener(eventListener)
    }
}
