/*
 * Turns the device speakerphone on or off through the system AudioManager, using the Context that
 * SipContext stores. setSpeakerphoneAsync runs the same switch on a new thread, started through
 * the instrumentation helper, so the caller does not wait. getInstance lazily creates one shared
 * object.
 */
package cn.evdelin.service.manager;

import android.content.Context;
import android.media.AudioManager;

import com.welvilio.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;

@Instrumented
public class AudioManagers {

    public static AudioManagers instance;

    public static AudioManagers getInstance() {
        if (instance == null) {
            instance = new AudioManagers();
        }
        return instance;
    }


    /**
     * 设置免提开关
     */
    public static void setSpeakerphoneEnabled(Boolean isSpeak) {
        // SipContext.context must already be set by the provider's onCreate. isSpeak must be
        // non-null, because the unboxing in the if throws on null.
        AudioManager audioMgr = (AudioManager) SipContext.context.getSystemService(Context.AUDIO_SERVICE);
        if (isSpeak){
            audioMgr.setSpeakerphoneOn(true);
        }else {
            audioMgr.setSpeakerphoneOn(false);
        }
    }



    public void setSpeakerphoneAsync(Boolean isSpeak) {
        AsynchronousInstrumentation.threadStart(new Thread(() -> setSpeakerphoneEnabled(isSpeak)));
    }

}
