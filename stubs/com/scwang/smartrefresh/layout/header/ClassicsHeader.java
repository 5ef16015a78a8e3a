// Stand-in for SmartRefreshLayout 1.x's header.ClassicsHeader (com.scwang.smartrefresh.layout, not served): a header
// with a state line and a "last updated" line.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {

    /** SimpleDateFormat pattern of the "last updated" line, read when a header is created. */
    public static String REFRESH_HEADER_UPDATE = "上次更新 M-d HH:mm";

    private final TextView titleText;
    private final TextView lastUpdateText;
    private final DateFormat lastUpdateFormat;

    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        lastUpdateFormat = new SimpleDateFormat(REFRESH_HEADER_UPDATE, Locale.getDefault());
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTextColor(Color.parseColor("#666666"));
        titleText.setText("下拉可以刷新");
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastUpdateText.setTextColor(Color.parseColor("#999999"));
        lastUpdateText.setVisibility(View.GONE);
        addView(lastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Called by SmartRefreshLayout while the user pulls. */
    public void onPulling(boolean releaseToRefresh) {
        titleText.setText(releaseToRefresh ? "释放立即刷新" : "下拉可以刷新");
    }

    /** Called by SmartRefreshLayout when a refresh starts. */
    public void onRefreshing() {
        titleText.setText("正在刷新...");
    }

    /** Called by SmartRefreshLayout when the refresh is finished. */
    public void onFinish() {
        titleText.setText("刷新完成");
        lastUpdateText.setText(lastUpdateFormat.format(new Date()));
        lastUpdateText.setVisibility(View.VISIBLE);
    }
}
