/*
 * Non-cancellable loading dialog whose content is built by its nested Builder. The Builder records
 * an icon type and a tip text, and create inflates loading_view, then appends an optional icon and
 * after it an optional text view into contentWrap. onCreate widens the window to match its parent.
 */
package com.prisalin.guan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.prisalin.guan.R;
import com.prisalin.ypscreen.util.DeviceUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @func : 加载等待过程的弹窗
 */

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Set in the constructor so that every instance, including those made by Builder, ignores
        // the back key and outside touches.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initDialogWidth() {
        Window win = this.getWindow();
        if (win != null) {
            // Only the width is changed; the height and other attributes keep their theme values.
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogWidth();
    }


    /**
     * 加载弹窗构造器
     */
    public static class Builder {

        /**
         * SOURCE retention means the constraint is checked only by tooling; at runtime an unlisted
         * value matches no case in create and adds no icon.
         */
        @IntDef({
                ICON_TYPE_NOTHING,
                ICON_TYPE_LOADING,
                ICON_TYPE_SUCCESS,
                ICON_TYPE_FAIL,
                ICON_TYPE_INFO
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface IconType {
        }

        /**
         * 不显示图标
         */
        public static final int ICON_TYPE_NOTHING = 0;

        /**
         * 进度条图标类型，表示显示加载动画
         */
        public static final int ICON_TYPE_LOADING = 1;

        /**
         * 成功图标
         */
        public static final int ICON_TYPE_SUCCESS = 2;

        /**
         * 错误图标
         */
        public static final int ICON_TYPE_FAIL = 3;

        /**
         * info图标
         */
        public static final int ICON_TYPE_INFO = 4;

        private final Context mContext;
        private @IconType
        int mCurrentIconType = ICON_TYPE_NOTHING; // 默认不显示图标
        private CharSequence mTipWord; // loading 提示语

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 创建 Dialog
         */
        public LoadingDialog create() {
            // Each call builds a new dialog, so one Builder can create several.
            LoadingDialog dialog = new LoadingDialog(mContext);
            dialog.setContentView(R.layout.loading_view);
            ViewGroup contentWrap = dialog.findViewById(R.id.contentWrap);

            // 添加加载图标
            switch (mCurrentIconType) {
                case ICON_TYPE_NOTHING:
                    // 什么都不显示
                    break;
                case ICON_TYPE_LOADING:
                    // 显示加载动画
                    LoadingView loadingView = new LoadingView(mContext);
                    loadingView.setColor(Color.BLACK);
                    // A 32 dp spinner size, converted to pixels.
                    loadingView.setSize(DeviceUtil.dpToPx( 32));
                    loadingView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    contentWrap.addView(loadingView);
                    break;
                case ICON_TYPE_SUCCESS:
                case ICON_TYPE_FAIL:
                case ICON_TYPE_INFO:
                    // 显示成功,失败,信息图标
                    ImageView imageViewIcon = new ImageView(mContext);
                    imageViewIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (mCurrentIconType == ICON_TYPE_SUCCESS) {
                        imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_done));
                    } else if (mCurrentIconType == ICON_TYPE_FAIL) {
                        imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_error));
                    } else {
                        imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_tips));
                    }
                    contentWrap.addView(imageViewIcon);
                    break;
            }

            // 添加提示语
            if (mTipWord != null && mTipWord.length() > 0) {
                TextView tipTextView = new TextView(mContext);
                tipTextView.setId(R.id.tv_dialog_msg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The top margin separates the text from an icon above it; with no icon it sits
                // flush.
                if (mCurrentIconType != ICON_TYPE_NOTHING) {
                    params.topMargin = DeviceUtil.dpToPx(12);
                }
                tipTextView.setLayoutParams(params);
                tipTextView.setEllipsize(TextUtils.TruncateAt.END);
                tipTextView.setGravity(Gravity.CENTER);
                // Long tips are cut to two lines, ending in an ellipsis.
                tipTextView.setMaxLines(2);
                tipTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
                tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tipTextView.setText(mTipWord);
                contentWrap.addView(tipTextView);
            }
            return dialog;
        }

        /**
         * 设置 loading 显示类型
         *
         * @param iconType 显示类型
         */
        public Builder setIconType(@IconType int iconType) {
            // Returns this so the setters can be chained before create.
            mCurrentIconType = iconType;
            return this;
        }

        /**
         * 设置 loading 提示语
         *
         * @param tipWord 提示语
         */
        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }
    }
}
