/*
 * Horizontal progress bar supplied to the web page host through the IProgressBar contract.
 * createProgressBar builds and keeps the bar, and the show methods act only while that reference
 * is set. Updates have no effect before createProgressBar runs or after destroy drops the
 * reference, and getView then returns null.
 */
package com.prisalin.android.nav.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.prisalin.feedback.R;
import com.prisalin.ydx5webview.jsbridge.H5PageContract;

public class WebProgressBar implements H5PageContract.IProgressBar {

    public ProgressBar progressBar;

    @Override
    public View createProgressBar(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 8 tall; LayoutParams sizes are raw pixels, not dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8);
        progressBar.setLayoutParams(layoutParams);
        // The drawable comes from the feedback module's R, not from this app's R.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.web_progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        return progressBar;
    }

    @Override
    public void destroy() {
        if (progressBar != null) {
            progressBar = null;
        }
    }

    @Override
    public View getView() {
        return progressBar;
    }

    @Override
    public void showProgeress(int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void showProgressBar(boolean isShow) {
        // Only switches between GONE and VISIBLE, so a bar left INVISIBLE elsewhere is unchanged
        // by either branch.
        if (progressBar != null) {
            if (isShow) {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
