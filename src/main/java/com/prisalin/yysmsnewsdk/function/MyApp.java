package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

import java.util.ArrayList;

/**
 * Holds the pjsua2 stack: creates and starts the Endpoint with a UDP transport and MyLogWriter,
 * keeps the account list, and tears everything down in deinit. Account and call callbacks go to
 * the static observer.
 */
class MyApp {
    public static Endpoint ep;
    public static MyAppObserver observer;

    public ArrayList<MyAccount> accList = new ArrayList<>();

    private final EpConfig epConfig = new EpConfig();
    private final TransportConfig sipTpConfig = new TransportConfig();
    private MyLogWriter logWriter;

    private static final int LOG_LEVEL = 4;
    private static final int SIP_PORT = 6000;

    /**
     * 初始化 SIP 协议栈
     *
     * @param obs    账号与通话回调的接收者
     * @param appDir 应用文件目录
     */
    public void init(MyAppObserver obs, String appDir) {
        observer = obs;
        ep = new Endpoint();
        try {
            ep.libCreate();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        logWriter = new MyLogWriter();
        epConfig.getLogConfig().setLevel(LOG_LEVEL);
        epConfig.getLogConfig().setConsoleLevel(LOG_LEVEL);
        epConfig.getLogConfig().setWriter(logWriter);

        sipTpConfig.setPort(SIP_PORT);
        try {
            ep.libInit(epConfig);
            ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, sipTpConfig);
            ep.libStart();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setObs(MyAppObserver obs) {
        observer = obs;
    }

    /**
     * 添加账号并注册，失败返回 null
     */
    public MyAccount addAcc(AccountConfig cfg) {
        MyAccount acc = new MyAccount(cfg);
        try {
            acc.create(cfg);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        accList.add(acc);
        return acc;
    }

    public void delAcc(MyAccount acc) {
        accList.remove(acc);
    }

    /**
     * 释放账号与协议栈
     */
    public void deinit() {
        for (MyAccount acc : new ArrayList<>(accList)) {
            acc.delete();
        }
        accList.clear();
        try {
            ep.libDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
