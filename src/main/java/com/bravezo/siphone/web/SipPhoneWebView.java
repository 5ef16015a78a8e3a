/*
 * Hosts a web page that drives the phone and links it to native code in both directions. The page
 * calls MyJavaScriptInterface with "method:param" strings, which SubStr splits and passes to
 * _callBack, or to _externalCallBack for ExtenalMethod. Native code reaches the page through
 * ExecuteJs, which posts a javascript: URL onto the view's handler. The host page URL is kept in
 * default SharedPreferences under "HostURL". gotoHost loads it or falls back to the local URL, and
 * a load error on the host page opens a dialog to edit it. Initial must run before the page can
 * use the bridge or the clients.
 */
package com.bravezo.siphone.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.WebViewInstrumentation;
import com.bravezo.siphone.core.SipPhoneCtrl;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

@Instrumented
public class SipPhoneWebView extends WebView {
    /**
     * Event sink that the constructor passes to ASipCtrl together with this view.
     */
    public interface IEvent {
        void ExitApp();

        void WakeUpApp();
    }

    /**
     * Context used for preference access and for starting the dialer activity on tel: links.
     */
    public Context _parant;
    public IJavaScriptToAndroid _callBack = null;
    /**
     * Fallback page recorded by gotoHost; SetAttribute and the host dialog use it again when they
     * reload.
     */
    private String _localURL = "";
    /**
     * Set by gotoHost and cleared when a link navigates to the host page; onReceivedError only
     * offers the host dialog while it is true.
     */
    private boolean _bHostload = false;
    public IWebEventHandler _externalCallBack = null;

    /**
     * Uses the looper of the thread that builds the view, so work posted from bridge calls or
     * other threads runs back on that thread.
     */
    private Handler _mHandler = new Handler();

    /**
     * Registers this view, its context and the init callback with the ASipCtrl singleton, then
     * hands over the event sink.
     */
    public SipPhoneWebView(Context context, IEvent event, SipPhoneCtrl.OneInitParamCallBack oneInitParamCallBack) {
        super(context);
        _parant = context;
        ASipCtrl.getInstance().SetWebView(this, _parant, oneInitParamCallBack);
        ASipCtrl.getInstance().SetEventCallBack(event);
    }

    // Returns the text between sT1 and sT2; an empty sT1 means the start, an empty sT2 the end.
    public static String SubStr(String sParent, String sT1, String sT2) {
        // Example: for "Dial:123", the pair ("", ":") gives "Dial" and (":", "") gives "123". A
        // key with no colon gives "" for both.
        String s = "";
        int i = 0;
        if (!sT1.equals(""))
            i = sParent.indexOf(sT1);
        if (i < 0)
            return s;
        // With an empty sT1, i stays 0, so s1 is the whole of sParent.
        String s1 = sParent.substring(i + sT1.length());
        if (sT2.equals("")) {
            s = s1.substring(0, s1.length());
            return s;
        }
        int j = s1.indexOf(sT2);
        if (j < 0)
            return s;
        s = s1.substring(0, j);
        return s;
    }

    public void BindExternal(IWebEventHandler eventhandler) {
        _externalCallBack = eventhandler;
    }

    /**
     * Can be called from any thread because the load is posted. strJsFun is inserted raw, so
     * ExecuteJs("onCall('100')") loads "javascript:onCall('100')" and must be valid script.
     */
    public void ExecuteJs(final String strJsFun) {
        _mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("CINWebView", String.format("execute javascript:%s", strJsFun));
                JSHookAop.loadUrl(SipPhoneWebView.this,String.format("javascript:%s",strJsFun));
                SipPhoneWebView.this.loadUrl(String.format("javascript:%s",strJsFun));
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void Initial(IJavaScriptToAndroid iJavaScriptToAndroid, String Javascriptname) {
        WebSettings webSettings = getSettings();
        // Required for the bridge, since pages reach native code only through script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        // Pages are always fetched again rather than served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets page audio or video start without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        this._callBack = iJavaScriptToAndroid;
        setVerticalScrollBarEnabled(true);
        // The bridge is exposed under Javascriptname, so a page calls it as
        // window.<Javascriptname>.InvokeMethod("m:p").
        addJavascriptInterface(new MyJavaScriptInterface() {
        }, Javascriptname);
        setWebChromeClient(new MyWebChromeClient());
        setWebViewClient(new MyWebViewClient());
        try {
            Thread.sleep(1000, 0);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Shows an editable prompt prefilled with the stored host URL. On ok the new value is saved
     * and gotoHost reloads with the same local fallback, which sets _bHostload again. Saving a
     * blank value makes gotoHost load the local page.
     */
    public void ResetHostURL(WebView webView){
        final String HOSTPAGE = "MainPage";
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(webView.getContext());
        builder.setTitle("Dialog").setMessage(HOSTPAGE);
        final EditText et = new EditText(webView.getContext());
        et.setSingleLine();
        et.setText(getHostURL());
        builder.setView(et).setPositiveButton("ok",new DialogInterface.OnClickListener(){
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setHostURL(et.getText().toString());
                gotoHost(_localURL,true);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.create().show();
    }

    public String getHostURL() {
        String res = "";
        SharedPreferences settings =  PreferenceManager.getDefaultSharedPreferences(_parant);
        try
        {
            // A non-string value stored under the same key throws ClassCastException and is read
            // as "".
            res  =  settings.getString("HostURL", "");
        }
        catch ( ClassCastException e )
        {

        }
        return res;
    }
    /**
     * The stored host URL takes priority over loadlocalurl. loadlocalurl is loaded only when no
     * host is saved.
     */
    public void gotoHost(String loadlocalurl,boolean bcreatemainpage){
        _localURL = loadlocalurl;
        _bHostload = bcreatemainpage;
        String res = getHostURL();
        if(res.equals("")){
            JSHookAop.loadUrl(this,loadlocalurl);
            loadUrl(loadlocalurl);
        }else {
            JSHookAop.loadUrl(this,res);
            loadUrl(res);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Every load, including the javascript: URLs from ExecuteJs, goes through the
        // instrumentation before reaching WebView.
        WebViewInstrumentation.loadUrlInOverride(this,url);
        super.loadUrl(url);
    }

    public void setHostURL(String host){

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(_parant);
        SharedPreferences.Editor Prefs = settings.edit();
        Prefs.putString("HostURL",host);
        // commit writes synchronously, so a getHostURL right after it sees the new value.
        Prefs.commit();
    }

    public class MyJavaScriptInterface {
        @JavascriptInterface
        public String GetAttribute(String key) {
            return _callBack != null ? _callBack.GetAttribute(key) : "";
        }

        /**
         * Everything before the first colon is the method name and the rest is the parameter, so
         * "a:b:c" passes method "a" and parameter "b:c".
         */
        @JavascriptInterface
        public void InvokeMethod(String key) {
            String sMethdod = SubStr(key, "", ":");
            String sParam = SubStr(key, ":", "");
            if (_callBack != null)
                _callBack.InvokeMethod(sMethdod, sParam);
        }

        @JavascriptInterface
        public String InvokeResultMethod(String key) {
            String sMethdod = SubStr(key, "", ":");
            String sParam = SubStr(key, ":", "");
            return _callBack != null ? _callBack.InvokeResultMethod(sMethdod, sParam) : "";
        }

        @JavascriptInterface
        public void RegisterEvent(String key) {
            String sMethdod = SubStr(key, "", ":");
            String sParam = SubStr(key, ":", "");
            if (_callBack != null)
                _callBack.RegisterEvent(sMethdod, sParam);
        }

        @JavascriptInterface
        public void SetAttribute(String key) {
            String sMethdod = SubStr(key, "", ":");
            final String sParam = SubStr(key, ":", "");
            // Any method name ending in "HostURL" is handled here as well as being forwarded to
            // _callBack below.
            if (sMethdod.endsWith("HostURL")){
                // Only the local or host page may change the host page; the URL is read on the UI thread.
                _mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A page other than the local or stored host page cannot change the host.
                        if (_localURL.equals(getUrl()) || getHostURL().equals(getUrl())) {
                            setHostURL(sParam);
                            gotoHost(_localURL,true);
                        }
                    }
                });
            }
            if (_callBack != null)
                _callBack.SetAttribute(sMethdod, sParam);
        }

        /**
         * Passes the raw string through without the "method:param" split.
         */
        @JavascriptInterface
        public void ExtenalMethod(String sevent) {
            if (_externalCallBack != null)
                _externalCallBack.ExtenalMethod(sevent);
        }
    }

    @Instrumented
    public final class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            WebViewInstrumentation.setProgressChanged(view,newProgress);
            super.onProgressChanged(view,newProgress);
        }
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.e("SipPhoneWebView",consoleMessage.sourceId()+" line["+consoleMessage.lineNumber()+"]  msg:"+consoleMessage.message());
            // Returning true marks the message as handled after it is logged here.
            return true;
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Instrumented
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            WebViewInstrumentation.webViewPageFinished(view,url);
            super.onPageFinished(view, url);
            // Reports page completion through the same handler and method that the page's own
            // ExtenalMethod calls use.
            if (_externalCallBack != null)
                _externalCallBack.ExtenalMethod("SipPhoneWebView:onPageFinished");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            WebViewInstrumentation.onReceivedError(view,errorCode,description,failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
            // If no host URL is stored, endsWith("") is true for every failing URL, so any load
            // error after gotoHost opens the dialog.
            if (_bHostload&&failingUrl.endsWith(getHostURL())){
                ResetHostURL(view);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open through an ACTION_VIEW intent on the context rather than loading in
            // the view.
            if(url.startsWith("tel:"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                _parant.startActivity(intent);
            }else{
                JSHookAop.loadUrl(view, url);
                view.loadUrl(url);
                // Navigating to the host page through a link clears _bHostload, so later errors on
                // it no longer open the dialog.
                if(url.endsWith(getHostURL())){
                    _bHostload = false;
                }
            }
            // Returns true in both branches because the URL has already been dispatched here.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            WebViewInstrumentation.onReceivedError(view,request,error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            WebViewInstrumentation.onReceivedHttpError(view,request,errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            WebViewInstrumentation.onReceivedSslError(view,handler,error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

    }

}
