package com.bravezo.siphone.web;

/**
 * 页面JavaScript调用Android的接口; SipPhoneWebView splits each "method:param" call from the page.
 */
public interface IJavaScriptToAndroid {
    String GetAttribute(String key);

    void InvokeMethod(String method, String param);

    String InvokeResultMethod(String method, String param);

    void RegisterEvent(String event, String jsFunction);

    void SetAttribute(String key, String value);
}
