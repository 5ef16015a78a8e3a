/*
 * Supplies the horizontal page-load progress bar for the H5 page: createProgressBar builds a
 * full-width bar 8 pixels high with a custom progress drawable, and every other method does
 * nothing until it has run or after destroy.
 */
package com.prisalin.feedback.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.prisalin.feedback.R;
import com.prisalin.ydx5webview.jsbridge.H5PageContract;

class WebProgressBar implements H5PageContract.IProgressBar {

    private ProgressBar mProgressBar;

    public WebProgressBar() {
    }

    @Override
    public View createProgressBar(Context context) {
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height 8 is in pixels because LayoutParams take raw pixel sizes.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8);
        mProgressBar.setLayoutParams(params);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.web_progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        return mProgressBar;
    }

    @Override
    public void destroy() {
        // Only drops the reference; removing the view from its parent is left to the host.
        if (mProgressBar != null) {
            mProgressBar = null;
        }
    }

    @Override
    public View getView() {
        return mProgressBar;
    }

    @Override
    public void showProgeress(int newProgress) {
        // Values follow the ProgressBar's default range of 0 to 100.
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void showProgressBar(boolean isShow) {
        // Switches only between VISIBLE and GONE; a bar set to INVISIBLE elsewhere is left
        // unchanged.
        if (mProgressBar != null) {
            if (isShow) {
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
}
