/*
 * Sends one key press, down then up, for keyCode when run.
 */
package com.prisalin.ypscreen.util;

import android.app.Instrumentation;

/**
 * 模拟按下并抬起指定按键
 */
class KeyPressTask implements Runnable {
    public int keyCode;

    @Override
    public void run() {
        try {
            Instrumentation inst = new Instrumentation();
            // Any exception from the press is caught and ignored, so a failed press is silent.
            inst.sendKeyDownUpSync(keyCode);
        } catch (Exception e) {
        }
    }
}
