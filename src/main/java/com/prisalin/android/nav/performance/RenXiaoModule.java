/*
 * Exposes excelShare to page JavaScript through the H5 bridge. It reads a url from a JSON argument
 * and starts a download in the activity's ShareFileVM.
 */
package com.prisalin.android.nav.performance;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.prisalin.android.nav.config.NotProguard;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import org.json.JSONObject;

@Keep
@NotProguard
public class RenXiaoModule extends BaseH5Module {

      @JavascriptInterface
      @Keep
      @NotProguard
      public void excelShare(Object object) {
            String url = null;
            try {
                  if (object instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) object;
                        url = jsonObject.optString("url");
                  }

                  // optString returns an empty string for a missing key, and an argument that is
                  // not a JSONObject leaves url null; in both cases the method returns without
                  // acting.
                  if (TextUtils.isEmpty(url)) {
                        return;
                  }
                  AppCompatActivity activity = (AppCompatActivity) getContext();
                  final ShareFileVM viewModel = new ViewModelProvider(activity).get(ShareFileVM.class);
                  final String targetUrl = url;
                  // JavascriptInterface methods run off the main thread, so the download start is
                  // posted to the UI thread.
                  activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                              viewModel.startDownload(targetUrl);
                        }
                  });

            } catch (Exception e) {
                  e.printStackTrace();
            }

      }

}
