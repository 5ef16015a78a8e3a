package com.prisalin.ydx5webview.jsbridge;

import android.content.Context;
import android.view.View;

/**
 * H5页面的视图约定
 */
public interface H5PageContract {

    /**
     * 页面加载进度条，由 {@link YdWebView#setProgressBarView} 加入WebView并随加载进度更新
     */
    interface IProgressBar {
        View createProgressBar(Context context);

        void destroy();

        View getView();

        void showProgressBar(boolean status);

        void showProgeress(int newProgress);
    }
}
