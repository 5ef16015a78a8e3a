/*
 * Manages one SIP-over-WebSocket connection through a lazily created singleton. initWebSocket
 * stores the URL and calls initClient, which builds a client offering the "sip" subprotocol,
 * attaches a TLS socket, connects on a worker thread and waits up to four seconds on a latch. The
 * open, close and error callbacks release that latch, set the shared isConnect flag, and report
 * status to SipCoreCenter and both listeners. A Handler heartbeat every five seconds reconnects a
 * closed client or rebuilds a missing one, while closeConnect and syncCloseConnect stop it and
 * drop the client.
 */
package com.bravezo.siphone.websocket;

import android.os.Handler;
import android.util.Log;

import com.bravezo.siphone.core.SipCoreCenter;
import com.prisalin.yysmsnewsdk.utils.SipCoreUtils;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

/**
 * @Description WebSocket管理类
 */
public class WebSocketCtrl {

    /**
     * Set by initClient and nulled by closeConnect; while null, sendSipMsg does nothing and the
     * heartbeat rebuilds the client.
     */
    private WebSocketSipClient client;

    private SipCoreCenter oCenter = SipCoreCenter.instance();
    /**
     * Written only by the callbacks: true from onOpen until the next onClose or onError.
     */
    private static boolean isConnect;
    /**
     * Read once per initClient, so setGmMode affects only the next client built.
     */
    private static boolean isGmSsl;

    private NetConnectEvent webSocketEvent = null;
    private InitConnectEvent initEvent = null;

    private int connectTimeout = 4000;

    /**
     * Kept so the heartbeat can rebuild a client without being given the URL again.
     */
    private String webSocketUrl = "";

    /**
     * 保证websocket成功或者连接失败才反馈状态(后续心跳不处理)
     */
    private CountDownLatch countDownLatch = null;

    /**
     * 心跳
     */
    private Handler mHandler = new Handler();
    /**
     * Milliseconds between heartbeat checks, and the delay before the first check after initClient
     * or onError.
     */
    private static final long HEART_BEAT_RATE = 5 * 1000;

    /**
     * A closed client is reconnected and a null one rebuilt; the task then reschedules itself, so
     * the removal inside reconnectWs does not end the heartbeat.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                } else {
                    client.isOpen();
                }
            } else {
                //如果client已为空，重新初始化连接
                initClient();
                SipCoreUtils.log(1, "WebSocketCtrl", "WebSocketCtrl client is empty,reconnect..");
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };


    /**
     * The JVM creates the instance the first time getInstance reads this field, so creation is
     * lazy and thread-safe.
     */
    public static class SingInstance {
        private static final WebSocketCtrl instance = new WebSocketCtrl();

        private SingInstance() {
        }
    }

    public static WebSocketCtrl getInstance() {
        return WebSocketCtrl.SingInstance.instance;
    }

    private WebSocketCtrl() {
    }

    /**
     * 初始化工作代码
     */
    public void initWebSocket(String url) {
        webSocketUrl = url;
        initClient();
    }


    /**
     * connectBlocking waits for the handshake, so it runs off the caller's thread; the outcome
     * arrives only through the callbacks.
     */
    private void connect() {
        new Thread() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Reuses the existing client object, so client must not be null here.
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    SipCoreUtils.log(1, "WebSocketCtrl", "开启重连");
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 是否开启国密
     *
     * @param isGmMode true开启 false 关闭
     */
    public static void setGmMode(boolean isGmMode) {
        isGmSsl = isGmMode;
    }

    /**
     * 发送sip
     */
    public void sendSipMsg(String msg) {
        // A null client or message is ignored, and any send exception, such as on a socket not yet
        // open, is only printed.
        if (client != null && msg != null) {
            try {
                client.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置websocket事件管道
     */
    public void setEventEntrance(NetConnectEvent event) {
        this.webSocketEvent = event;
    }

    /**
     * 初始化连接反馈
     */
    public void setInitConnectEvent(InitConnectEvent event) {
        this.initEvent = event;
    }

    /**
     * The heartbeat is stopped first so it cannot rebuild the client being closed; client is
     * nulled even if close throws.
     */
    public void closeConnect() {
        //停止定时任务
        mHandler.removeCallbacks(heartBeatRunnable);
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    /**
     * 阻塞式关闭连接等待结果
     */
    public boolean syncCloseConnect() {
        // A fresh latch is created before close() so that the onClose callback it triggers
        // releases this wait.
        countDownLatch = new CountDownLatch(1);
        closeConnect();
        try {
            if (isConnect) {
                // On timeout the state is forced to disconnected and true is returned, so a later
                // initClient is not blocked by a stuck close.
                boolean await = countDownLatch.await(4000, TimeUnit.MILLISECONDS);
                if (!await) {
                    SipCoreUtils.log(1, "WebSocketCtrl", "onError()===>\n WebSocket close error,countDownLatch.await false");
                    //兜底处理,避免异常后无法连接
                    isConnect = false;
                    client = null;
                    return true;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // True once onClose has cleared isConnect; false if the wait was interrupted while still
        // connected.
        return !isConnect;
    }

    public boolean getConnectStatus() {
        return isConnect;
    }

    /**
     * Blocks the caller for up to 4000 ms, including the Handler's thread when the heartbeat calls
     * it.
     */
    public void initClient() {
        countDownLatch = new CountDownLatch(1);
        URI uri = URI.create(webSocketUrl);
        ArrayList<IProtocol> list = new ArrayList<>();
        Protocol protocol = new Protocol("sip");
        list.add(protocol);
        // No extensions and the single "sip" protocol, so the handshake requests only that
        // subprotocol.
        Draft_6455 draft = new Draft_6455(Collections.emptyList(), list);
        client = new WebSocketSipClient(uri, draft, new HashMap<String, String>(), connectTimeout) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                SipCoreUtils.log(1, "WebSocketCtrl", "WebSocket connect success");
                Log.d("WebSocketCtrl", "WebSocket connect success");
                oCenter.SetWebSocketStatus(CINSIPWebSocketStatus.WEBSOCKET_Connected.getCode(), CINSIPWebSocketStatus.WEBSOCKET_Connected.getDesc());
                isConnect = true;
                if (null != webSocketEvent) {
                    webSocketEvent.OnConnectStatusChange(200, "连接成功");
                }
                if (null != initEvent) {
                    initEvent.OnConnectStatusChange(200, "连接成功");
                }
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }

            @Override
            public void onMessage(String message) {
                Log.d("WebSocketCtrl", String.format("WebSocketCtrl get ACD server message:\n%s", message));
                oCenter.SetWebSocketStatus(CINSIPWebSocketStatus.WEBSOCKET_Message.getCode(), CINSIPWebSocketStatus.WEBSOCKET_Message.getDesc());
                // The length passed is the string's char count, not its encoded byte length.
                oCenter.SetWebSocketRecv(message, message.length());
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                SipCoreUtils.log(1, "WebSocketCtrl", String.format("onClose()===>\n WebSocket close reason:%s", reason));
                Log.d("WebSocketCtrl", String.format("onClose()===>\n WebSocket close reason:%s", reason));
                oCenter.SetWebSocketStatus(CINSIPWebSocketStatus.WEBSOCKET_Disconnect.getCode(), CINSIPWebSocketStatus.WEBSOCKET_Disconnect.getDesc());
                isConnect = false;
                if (webSocketEvent != null) {
                    webSocketEvent.OnConnectStatusChange(0, reason);
                }
                if (initEvent != null) {
                    initEvent.OnConnectStatusChange(0, reason);
                }
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }

            @Override
            public void onError(Exception ex) {
                SipCoreUtils.log(1, "WebSocketCtrl", String.format("onError()===>\n WebSocket connect error:%s", ex.getMessage()));
                Log.d("WebSocketCtrl", String.format("onError()===>\n WebSocket connect error:%s", ex.getMessage()));
                oCenter.SetWebSocketStatus(CINSIPWebSocketStatus.WEBSOCKET_ConnectError.getCode(), CINSIPWebSocketStatus.WEBSOCKET_ConnectError.getDesc());
                isConnect = false;
                if (webSocketEvent != null) {
                    webSocketEvent.OnConnectStatusChange(9000, ex.toString());
                }
                if (initEvent != null) {
                    initEvent.OnConnectStatusChange(9000, ex.toString());
                }
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                //重新启动心跳以便重连
                mHandler.removeCallbacks(heartBeatRunnable);
                //每隔一定的时间，对长连接进行一次心跳检测
                mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            }

        };
        try {
            // In this mode the socket comes from createSocketFactory with no key store, and
            // ECC_SM4_SM3 is its only enabled cipher suite.
            if (isGmSsl) {
                SSLSocket socket = (SSLSocket) createSocketFactory(null, null).createSocket();
                socket.setEnabledCipherSuites(new String[]{"ECC_SM4_SM3"});
                client.setSocket(socket);
            } else {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                //使用系统默认的证书校验
                sslContext.init(null, null, new SecureRandom());
                SocketFactory factory = sslContext.getSocketFactory();
                client.setSocket(factory.createSocket());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        connect();
        // Armed before waiting, so the heartbeat runs even if no callback arrives within the
        // timeout.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        try {
            // The await result is ignored; callers learn the outcome from getConnectStatus or the
            // listeners.
            countDownLatch.await(4000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Client key managers are built from the store and password only when a key store is given;
     * otherwise none are used.
     */
    public static SSLSocketFactory createSocketFactory(KeyStore serverSource, char[] serverPwd) throws Exception {
        KeyManager[] keyManagers = null;
        if (serverSource != null) {
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509");
            keyManagerFactory.init(serverSource, serverPwd);
            keyManagers = keyManagerFactory.getKeyManagers();
        }
        // SSLContext.getInstance(protocol, provider) is called by reflection, with the protocol
        // and provider names passed as strings.
        Object obj = ReflectionUtil.invokeMethod(SSLContext.class, "javax.net.ssl.SSLContext", "getInstance", new Class[]{String.class, String.class}, "GMSSLv1.1", "GMJSSE");
        SSLContext sslContext = obj instanceof SSLContext ? (SSLContext) obj : null;
        //使用系统默认的证书校验
        sslContext.init(keyManagers, null, new SecureRandom());
        // Up to 8192 client sessions are cached, each kept for 3600 seconds, so later handshakes
        // can resume them.
        sslContext.getClientSessionContext().setSessionCacheSize(8192);
        sslContext.getClientSessionContext().setSessionTimeout(3600);
        return sslContext.getSocketFactory();
    }

}
