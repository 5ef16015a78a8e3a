/*
 * Static holder for an application Context: init stores it, and getContext returns it or throws if
 * nothing, or null, has been stored.
 */
package com.example.bluetooth

import android.content.Context

class BluetoothApp {

    companion object {
        private var appContext: Context? = null
        fun getContext(): Context?{
            if (appContext == null){
                throw Exception("please init first")
            }

            return appContext
        }

        fun init(context: Context){
            setContext(context = context)
        }

        fun setContext(context: Context?){
            this.appContext = context
        }
    }
}
