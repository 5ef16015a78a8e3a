/*
 * Lazily created singleton whose configCenterInit wires the H5 offline-package config into the
 * application held by YdLocalConfigManage.
 */
package com.prisalin.h5zcache;

import android.app.Application;

import com.prisalin.h5zcache.config.H5ConfigOperate;
import com.prisalin.localconfig.YdLocalConfigManage;

public class OfflinePackageInit {
    /**
     * volatile together with double-checked locking, so only one instance is built across threads.
     */
    private volatile static  OfflinePackageInit instance;
    private OfflinePackageInit() {
    }
    public static OfflinePackageInit getInstance() {
        if (instance == null) {
            synchronized (OfflinePackageInit.class) {
                if (instance == null) {
                    instance = new OfflinePackageInit();
                }
            }
        }
        return instance;
    }
    /**
     * Registers the subscription first, then checks for out-of-date apps; does nothing if no
     * application is set yet.
     */
    public  void configCenterInit(){
        Application application = YdLocalConfigManage.getInstance().getApplication();
        if(application!=null){
            H5ConfigOperate h5ConfigOperate = H5ConfigOperate.getInstance(application);
            h5ConfigOperate.registerSubscribeModule();
            h5ConfigOperate.checkOutDateApps(application);
        }
    }
}
