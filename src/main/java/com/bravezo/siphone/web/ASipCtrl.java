package com.bravezo.siphone.web;

import android.content.Context;

import com.bravezo.siphone.core.SipCoreCall;
import com.bravezo.siphone.core.SipCoreEvent;
import com.bravezo.siphone.core.SipPhoneCtrl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网页版坐席的桥: the page in SipPhoneWebView calls SipPhoneCtrl through this object (bound to the
 * page as "SipPhone"), and SipPhoneCtrl events are passed back by running the JavaScript function the
 * page registered for them ("CallState", "RegistrationState", "InitialStatus", "Message").
 */
public class ASipCtrl implements IJavaScriptToAndroid {
    private static final String JS_NAME = "SipPhone";
    private static final ASipCtrl instance = new ASipCtrl();

    private SipPhoneWebView webView;
    private Context context;
    private SipPhoneCtrl.OneInitParamCallBack initCallBack;
    private SipPhoneWebView.IEvent eventCallBack;
    private final Map<String, String> jsEvents = new ConcurrentHashMap<>();

    public static ASipCtrl getInstance() {
        return instance;
    }

    private ASipCtrl() {
    }

    public void SetWebView(SipPhoneWebView view, Context context, SipPhoneCtrl.OneInitParamCallBack callBack) {
        this.webView = view;
        this.context = context;
        this.initCallBack = callBack;
        view.Initial(this, JS_NAME);
        SipPhoneCtrl.Instance().RegisterEvent(new SipPhoneCtrl.IEvent() {
            @Override
            public void onCallStateChanged(SipCoreCall call, SipCoreEvent.CallState state, String desc) {
                fire("CallState", state.name(), desc);
            }

            @Override
            public void onRegistrationStateChanged(SipCoreEvent.RegistrationState state, String desc) {
                fire("RegistrationState", state.name(), desc);
            }

            @Override
            public void onInitialStatusChange(int code, String msg) {
                fire("InitialStatus", String.valueOf(code), msg);
            }

            @Override
            public void onMessage(int type, String desc) {
                fire("Message", String.valueOf(type), desc);
            }
        });
    }

    public void SetEventCallBack(SipPhoneWebView.IEvent event) {
        this.eventCallBack = event;
    }

    @Override
    public String GetAttribute(String key) {
        SipPhoneCtrl ctrl = SipPhoneCtrl.Instance();
        switch (key) {
            case "Server":
                return ctrl.GetServer();
            case "ServerPort":
                return String.valueOf(ctrl.GetServerPort());
            case "Domain":
                return ctrl.GetDomain();
            case "Number":
                return ctrl.GetNumber();
            case "AuthName":
                return ctrl.GetAuthName();
            case "Version":
                return ctrl.GetVersion();
            case "SpeakMode":
                return String.valueOf(ctrl.GetSpeakMode());
            default:
                return "";
        }
    }

    @Override
    public void SetAttribute(String key, String value) {
        SipPhoneCtrl ctrl = SipPhoneCtrl.Instance();
        switch (key) {
            case "Server":
                ctrl.SetServer(value);
                break;
            case "ServerPort":
                ctrl.SetServerPort(parseInt(value));
                break;
            case "Domain":
                ctrl.SetDomain(value);
                break;
            case "Number":
                ctrl.SetNumber(value);
                break;
            case "PassWord":
                ctrl.SetPassWord(value);
                break;
            case "AuthName":
                ctrl.SetAuthName(value);
                break;
            default:
                break;
        }
    }

    @Override
    public void InvokeMethod(String method, String param) {
        InvokeResultMethod(method, param);
    }

    /**
     * Returns "true"/"false" for the SipPhoneCtrl operations, "" for unknown methods.
     */
    @Override
    public String InvokeResultMethod(String method, String param) {
        SipPhoneCtrl ctrl = SipPhoneCtrl.Instance();
        switch (method) {
            case "Initial":
                return String.valueOf(ctrl.Initial(context, initCallBack));
            case "UnInitial":
                return String.valueOf(ctrl.UnInitial());
            case "Register":
                return String.valueOf(ctrl.Register());
            case "UnRegister":
                return String.valueOf(ctrl.UnRegister());
            case "DoCall":
                return String.valueOf(ctrl.DoCall(param, ""));
            case "Answer":
                return String.valueOf(ctrl.Answer());
            case "Disconnect":
                return String.valueOf(ctrl.Disconnect());
            case "Reject":
                return String.valueOf(ctrl.Reject(param));
            case "Hold":
                return String.valueOf(ctrl.Hold());
            case "Resume":
                return String.valueOf(ctrl.Resume());
            case "Mute":
                return String.valueOf(ctrl.Mute(Boolean.parseBoolean(param)));
            case "SendDtmf":
                return String.valueOf(ctrl.SendDtmf(parseInt(param), 10));
            case "SetSpeakMode":
                return String.valueOf(ctrl.SetSpeakMode());
            case "ExitApp":
                if (eventCallBack != null) {
                    eventCallBack.ExitApp();
                }
                return "true";
            case "WakeUpApp":
                if (eventCallBack != null) {
                    eventCallBack.WakeUpApp();
                }
                return "true";
            default:
                return "";
        }
    }

    /**
     * Remembers the page function to run for an event.
     */
    @Override
    public void RegisterEvent(String event, String jsFunction) {
        if (jsFunction == null || jsFunction.isEmpty()) {
            jsEvents.remove(event);
        } else {
            jsEvents.put(event, jsFunction);
        }
    }

    private void fire(String event, String arg1, String arg2) {
        String fn = jsEvents.get(event);
        if (fn == null || webView == null) {
            return;
        }
        webView.ExecuteJs(fn + "('" + escape(arg1) + "','" + escape(arg2) + "')");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
