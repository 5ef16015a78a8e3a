/*
 * Modal dialog whose body is an AddressWheelLayout made in createBodyView and styled in initView.
 * initView dereferences wheelLayout, so the body must be created before initView runs. On confirm,
 * onOk reads the four level selections the layout keeps and passes them to the listener field if
 * one is set. The cancel action does nothing.
 */
package com.prisalin.android.nav.performance.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.prisalin.android.nav.R;
import com.prisalin.android.nav.performance.AreaBean;

/**
 * 自定义地址选择器
 */
public class AddressPicker extends ModalDialog {

    /**
     * Assigned in createBodyView and null until the dialog builds its body.
     */
    public AddressWheelLayout wheelLayout;
    /**
     * Optional receiver of the confirmed selection; while it is null, onOk reports nothing.
     */
    public AddressSelectedListener listener;

    protected AddressPicker(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public View createBodyView() {
        wheelLayout = new AddressWheelLayout(activity);
        return wheelLayout;
    }

    @Override
    public void initView() {
        super.initView();
        setBackgroundColor(1, 10, Color.WHITE);

        if (titleView != null){
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setText("选择日期");
        }

        if (okView != null){
            okView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        wheelLayout.setIndicatorEnabled(false);
        wheelLayout.setTextColor(Color.parseColor("#BBBBBB"));

        // Text sizes are scaled by display density. For example, at density 3.0 this passes 42 and
        // the selected size below becomes 54.
        wheelLayout.setTextSize((float) 14 * activity.getResources().getDisplayMetrics().density);
        wheelLayout.setSelectedTextColor(activity.getResources().getColor(R.color.color_222222));
        wheelLayout.setSelectedTextSize((float) 18 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onOk() {
        if (listener != null){
            // These are the values the layout last recorded, so a level is null when that level
            // had no data.
            AreaBean level1Data = wheelLayout.getLevel1Data();
            AreaBean level2Data = wheelLayout.getLevel2Data();
            AreaBean level3Data = wheelLayout.getLevel3Data();
            AreaBean level4Data = wheelLayout.getLevel4Data();
            listener.onAddressSelected(level1Data, level2Data, level3Data, level4Data);
        }
    }
}
