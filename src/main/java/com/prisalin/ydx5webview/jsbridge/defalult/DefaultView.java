/*
 * Supplies the default horizontal progress bar for an H5 page by implementing
 * H5PageContract.IProgressBar. createProgressBar must run first, because it builds and stores the
 * bar. Later calls to show, progress and getView act on that stored bar. They do nothing, or
 * return null, before creation or after destroy.
 */
package com.prisalin.ydx5webview.jsbridge.defalult;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.prisalin.ydx5webview.R;
import com.prisalin.ydx5webview.jsbridge.H5PageContract;

public class DefaultView {
    /*** 默认的进度条 */
    public static class ProgressBarView implements H5PageContract.IProgressBar {
        private ProgressBar mProgressBar;

        @Override
        public View createProgressBar(Context context) {
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // Full width and a fixed height of 8; LayoutParams takes pixels, not dp.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);
            mProgressBar.setLayoutParams(linearParams);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.web_progress_bar_states);
            mProgressBar.setProgressDrawable(drawable);
            return mProgressBar;
        }

        @Override
        public void destroy() {
            if (null != mProgressBar) {
                // Only the reference is dropped; the view is not removed from its parent.
                mProgressBar = null;
            }
        }

        @Override
        public View getView() {
            return mProgressBar;
        }

        @Override
        public void showProgressBar(boolean status) {
            if (null != mProgressBar) {
                // Visibility switches only between GONE and VISIBLE, so a bar that was set
                // INVISIBLE elsewhere is left unchanged by either branch.
                if (status) {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void showProgeress(int newProgress) {
            if (null != mProgressBar) {
                mProgressBar.setProgress(newProgress);
            }
        }
    }
}
