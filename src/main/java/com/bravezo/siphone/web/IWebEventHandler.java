package com.bravezo.siphone.web;

/**
 * 页面发给宿主的外部事件, also "SipPhoneWebView:onPageFinished" when a page has loaded.
 */
public interface IWebEventHandler {
    void ExtenalMethod(String event);
}
