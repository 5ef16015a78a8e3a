/*
 * Passes a web page's file-chooser requests to OpenFileModule. The chooser callback is stored on
 * the module, and the image picker is started on the UI thread of the module's context; the module
 * fills the callback later. Page-load progress is reported to instrumentation first and then
 * handled as usual.
 */
package com.prisalin.ydcabin.h5wutong.net;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.X5WebViewInstrumentation;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

@Instrumented
class OpenFileChromeClient extends WebChromeClient {
	public final OpenFileModule module;

	public OpenFileChromeClient(OpenFileModule module) {
		this.module = module;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
		// Stored so that the module's onActivityResult can answer this callback once the picker
		// returns.
		this.module.valueCallback = callback;
		launchPicker();
		// Returning true tells the web view that the callback will be answered, which the module
		// does later.
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		X5WebViewInstrumentation.setProgressChanged(view, progress);
		super.onProgressChanged(view, progress);
	}

	public final void launchPicker() {
		Context context = module.getContext();
		if(context instanceof Context){
			Activity activity = (Activity) context;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					module.selectPic(activity);
				}
			});
		}
	}

}
