package com.prisalin.common_lib.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示框：深色圆角面板，上面是图标（加载中/成功/失败），下面是提示文字。界面全部用代码构建
 */
public class QMUITipDialog extends Dialog {

    private TextView mTipView;

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 更新提示文字，如下载进度
     */
    public void updateTips(String tips) {
        if (mTipView != null) {
            mTipView.setText(tips);
            mTipView.setVisibility(View.VISIBLE);
        }
    }

    public static class Builder {
        /**
         * 不显示图标
         */
        private static final int ICON_TYPE_NOTHING = 0;
        /**
         * 加载中
         */
        private static final int ICON_TYPE_LOADING = 1;
        /**
         * 成功
         */
        private static final int ICON_TYPE_SUCCESS = 2;
        /**
         * 失败
         */
        private static final int ICON_TYPE_FAIL = 3;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);

            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = dp(20);
            content.setPadding(padding, padding, padding, padding);
            content.setMinimumWidth(dp(120));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6000000);
            background.setCornerRadius(dp(12));
            content.setBackground(background);

            View icon = createIcon();
            if (icon != null) {
                content.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
            }

            TextView tipView = new TextView(mContext);
            tipView.setTextColor(Color.WHITE);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tipView.setGravity(Gravity.CENTER);
            tipView.setText(mTipWord);
            tipView.setVisibility(TextUtils.isEmpty(mTipWord) ? View.GONE : View.VISIBLE);
            LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (icon != null) {
                tipParams.topMargin = dp(12);
            }
            content.addView(tipView, tipParams);

            dialog.mTipView = tipView;
            dialog.setContentView(content);
            return dialog;
        }

        private View createIcon() {
            switch (mIconType) {
                case ICON_TYPE_LOADING:
                    ProgressBar progressBar = new ProgressBar(mContext);
                    progressBar.setIndeterminate(true);
                    return progressBar;
                case ICON_TYPE_SUCCESS:
                case ICON_TYPE_FAIL:
                    TextView mark = new TextView(mContext);
                    mark.setTextColor(Color.WHITE);
                    mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                    mark.setGravity(Gravity.CENTER);
                    mark.setText(mIconType == ICON_TYPE_SUCCESS ? "\u2713" : "\u2715");
                    return mark;
                default:
                    return null;
            }
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }
    }
}
