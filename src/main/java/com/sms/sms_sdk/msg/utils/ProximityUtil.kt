/*
 * Turns the screen off while something is near the proximity sensor by holding a
 * PROXIMITY_SCREEN_OFF_WAKE_LOCK. startListening registers the listener. A reading at or below 0
 * acquires the lock if it is not held, and any larger reading releases it. stopListening
 * unregisters the listener and drops the lock, so it must be called on teardown.
 */
package com.sms.sms_sdk.msg.utils

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager

import com.sms.sms_sdk.msg.base.RhApplication

/*
距离感应工具类 需要记得在回收的时候 停止监听
 */
@SuppressLint("InvalidWakeLockTag")
object ProximityUtil {
    /**
     * These are initialised on the object's first use, so RhApplication.context must already be
     * set by then.
     */
    private val context = RhApplication.context
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "ProximityWake")
    private val sensorListener = object : SensorEventListener {
        @SuppressLint("WakelockTimeout")
        override fun onSensorChanged(event: SensorEvent?) {
            if (event == null) {
                return
            }
            // For example, a reading of 0.0 acquires the lock, while 5.0 releases it.
            if (event.values[0] <= 0.0f) {
                if (!wakeLock.isHeld) {
                    wakeLock.acquire()
                }
                LogUtils.debug("离人体很近")
            } else {
                LogUtils.debug("离人很远啊")
                if(wakeLock.isHeld){
                    // With reference counting off, a single release drops the lock regardless of
                    // how many acquires came before.
                    wakeLock.setReferenceCounted(false)
                    wakeLock.release()
                }
            }

        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }

    fun startListening() {
        sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stopListening() {
        sensorManager.unregisterListener(sensorListener)
        if(wakeLock.isHeld){
            wakeLock.release()
        }
    }
}
