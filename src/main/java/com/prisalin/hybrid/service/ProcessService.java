/*
 * Bare Android service whose onBind returns null, so a bind gets no interface.
 */
package com.prisalin.hybrid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class ProcessService  extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
