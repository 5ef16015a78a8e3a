/*
 * A BaseDialog that uses one common layout and sets its title text from the type string in the
 * fragment arguments.
 */
package com.sms.sms_sdk.msg.base.view.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sms.sms_sdk.R;

public class CommonDialog extends BaseDialog {
    public String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them type stays null and bindView leaves the title as
        // the layout defines it.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        type = bundle.getString("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.rh_dialog_common;
    }

    @Override
    public void bindView(ViewHolder viewHolder, BaseDialog baseDialog) {
        // onCreate has already run when onCreateView calls bindView, so type is set by now; any
        // other value keeps the layout's own title.
        if ("loading".equals(type)) {
            viewHolder.setText(R.id.title, "数据加载中...");
        } else if ("blueLoading".equals(type)) {
            viewHolder.setText(R.id.title, "正在搜索蓝牙...");
        }
    }
}
