// Stand-in for AndroidPicker (com.github.gzuliyujiang.wheelpicker.DatePicker), which is not served:
// a ModalDialog whose body is a DateWheelLayout. No caller registers a listener for the picked
// date, so ok and cancel only close the dialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker extends ModalDialog {
    protected DateWheelLayout wheelLayout;

    public DatePicker(Activity activity) {
        super(activity);
    }

    @NonNull
    @Override
    protected View createBodyView() {
        wheelLayout = new DateWheelLayout(activity);
        return wheelLayout;
    }

    @Override
    protected void onOk() {
    }

    @Override
    protected void onCancel() {
    }
}
