package com.bravezo.siphone.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the SIP core alive in service mode (SipPhoneCtrl.SetSipService(true)). getInstance() is
 * non-null while the service exists; SipPhoneCtrl.ServiceStartThread waits for it.
 */
public class SipCoreService extends Service {
    private static volatile SipCoreService instance;

    public static SipCoreService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
