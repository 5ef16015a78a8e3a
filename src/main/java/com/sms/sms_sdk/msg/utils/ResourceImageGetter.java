/*
 * Supplies drawables for Html image tags by treating each tag's source string as a drawable
 * resource id. Each image is scaled to 1.5 times the 14 text-size dimension so inline emoticons
 * sit level with the surrounding text.
 */
package com.sms.sms_sdk.msg.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.sms.sms_sdk.R;

final class ResourceImageGetter implements Html.ImageGetter {
    @Override
    public Drawable getDrawable(String source) {
        //这里设置高度为文字的1.5倍，这样显示出来的表情不会很小
        int size = (int) (UIUtils.getAppResources().getDimension(R.dimen.rh_textSize_14)*1.5);
        // Throws NumberFormatException if source is not a decimal integer.
        int id = Integer.parseInt(source);
        Drawable d = UIUtils.getAppResources().getDrawable(id);
        //按比例设置表情图片的宽度
        int width = (int) ((float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight() * size);
        width = width == 0 ? d.getIntrinsicWidth() : width;
        d.setBounds(0, 0, width, size);//绘制表情的占位大小
        return d;
    }
}
