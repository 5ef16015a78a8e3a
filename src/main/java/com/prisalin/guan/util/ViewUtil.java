/*
 * View helpers for one shared loading dialog, text styling, text sizing and scale animations. The
 * createDialog overloads all end in the four-argument version. That version dismisses any dialog
 * held in the static tipDialog before building and showing a new one. dismissDialog and
 * setDialogMsg act on that same field, which keeps the dialog and its Context referenced until
 * dismissDialog runs.
 */
package com.prisalin.guan.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.guan.R;
import com.prisalin.guan.view.LoadingDialog;

public class ViewUtil {

    public static final String MSG_LOADING = "正在加载";
    public static final String MSG_UPLOAD = "正在上传";
    public static final String MSG_OCR = "正在识别";
    public static final String MSG_IMG_PROCESSING = "图片处理中";
    /**
     * Null when no dialog is tracked; set only by createDialog and cleared by dismissDialog.
     */
    private static LoadingDialog tipDialog;


    /**
     * 创建显示中断
     *
     * @param context
     * @param iconType {@code LoadingDialog#ICON_TYPE_LOADING}
     */
    public static void createDialog(Context context, int iconType) {
        createDialog(context, iconType, MSG_LOADING);
    }

    /**
     * 创建等待中断
     *
     * @param context
     * @param iconType {@code LoadingDialog#ICON_TYPE_LOADING}
     */
    public static void createDialog(Context context, int iconType, String tipWord) {
        createDialog(context, iconType, tipWord,true);
    }

    /**
     * Uses icon type 1 and the loading text; the overloads without cancelExit pass true.
     */
    public static void createDialog(Context context, boolean cancelExit) {
        createDialog(context, 1, MSG_LOADING,cancelExit);
    }

    /**
     * 创建等待中断
     *
     * @param context
     * @param iconType {@code LoadingDialog#ICON_TYPE_LOADING}
     */
    public static void createDialog(Context context, int iconType, String tipWord,boolean cancelExit) {
        if (context == null) {
            return;
        }
        // Dismissing first means a second call replaces the dialog rather than stacking another
        // one that nothing refers to.
        dismissDialog();
        tipDialog = new LoadingDialog.Builder(context)
                .setIconType(iconType)
                .setTipWord(tipWord == null ? MSG_LOADING : tipWord)
                .create();
        tipDialog.setCancelable(cancelExit); // 可以返回键取消
        tipDialog.setCanceledOnTouchOutside(false); // 点外面不取消
        tipDialog.show();
    }

    /**
     * 关闭弹出对话框
     */
    public static void dismissDialog() {
        // Any exception while dismissing or clearing the decor view is ignored. tipDialog is
        // cleared afterwards even when the dialog was not showing.
        if (tipDialog != null && tipDialog.isShowing()) {
            try {
                tipDialog.dismiss();
                if (tipDialog.getWindow() != null && tipDialog.getWindow().getDecorView() instanceof ViewGroup) {
                    ((ViewGroup) tipDialog.getWindow().getDecorView()).removeAllViews();
                }
            } catch (Exception e) {
            }
        }
        tipDialog = null;
    }

    public static void clearTextViewFlag(TextView... textView){
        if(textView==null){
            return;
        }
        for (TextView tv : textView) {
            // Only strike-through is removed; other paint flags such as anti-aliasing are kept.
            tv.getPaint().setFlags(tv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public static void updateTextViewMiddleFlag(TextView... textView){
        if(textView==null){
            return;
        }
        for (TextView tv : textView) {
            // Unlike clearTextViewFlag, this sets the flags to exactly anti-alias plus
            // strike-through, dropping any others.
            tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public static void clearTextViewDrawable(TextView tv){
        tv.setCompoundDrawables(null,null,null,null);
    }

    /**
     * 更新 TextView 中的文字（上下方式）：上面是普通字体，下面是粗体大字显示
     *
     * @param tv  TextView
     * @param top 上面文字
     * @param bot 下面文字
     */
    public static void updateBigText(TextView tv, String top, String bot) {
        // bot passes through safeFormatValue, so "12345" shows as "1.2万". The spans start at
        // top.length(), the newline, so for "A" and "500" characters 1 to 5 become bold at 1.1
        // times size.
        bot = StringUtil.safeFormatValue(bot);
        String totalString = top + "\n" + bot;
        SpannableString styledText = new SpannableString(totalString);
        styledText.setSpan(new RelativeSizeSpan(1.1f), top.length(), styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), top.length(), styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(styledText);
    }

    /**
     * 根据屏幕尺寸（适配不同的分辨率）定义合适的字体大小
     *
     * @param realWidth
     * @param realHeight
     * @param textSizeLowResolution 在480*800的情况下的大小
     * @return
     */
    public static int resizeTextSize(int realWidth, int realHeight, int textSizeLowResolution) {
        // Example: 720 by 1280 gives ratios 1.5 and 1.6; the smaller, 1.5, turns size 14 into 21.
        float widthRatio = realWidth / 480f;
        float heightRatio = realHeight / 800f;
        float ratio = 1;
        try {
            ratio = Math.min(widthRatio, heightRatio);
        } catch (Exception e) {
            ratio = 1;
        }
        return Math.round(textSizeLowResolution * ratio);
    }

    public static void scaleSmall(View x) {
        // Width stays at 1 for the first half, then grows, while height reaches 1.5 at the
        // midpoint. Both end at 1.5 after 1500 ms and the view stays enlarged.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(x, "scaleX", 1f, 1f, 1.5f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(x, "scaleY", 1f, 1.5f, 1.5f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        set.setDuration(1500);
        set.start();
    }

    public static void scaleBig(View x) {
        // Both axes grow from 1 to 1.5 in the first half and hold there.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(x, "scaleX", 1f, 1.5f, 1.5f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(x, "scaleY", 1f, 1.5f, 1.5f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2);
        set.setDuration(1500);
        set.start();
    }

    public static void setDialogMsg(String msg) {
        if (tipDialog != null) {
            // Only changes text when a dialog exists and its tv_dialog_msg view is a TextView;
            // otherwise nothing happens.
            View view = tipDialog.findViewById(R.id.tv_dialog_msg);
            if (view instanceof TextView) {
                TextView tv =(TextView) view;
                tv.setText(msg);
            }
        }
    }

}
