/*
 * Text view that re-wraps its own text character by character to fit the width inside its padding.
 * onDraw re-splits whenever the width or the text changes, sets the result as the text and then
 * draws.
 */
package com.sms.sms_sdk.msg.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSplitTextView extends AppCompatTextView {

    //自动分隔后的字符串
    public String content;
    //原先view的宽度
    public int lastWidth=-1;
    //画笔
    public Paint paint;
    //内容的宽度
    public float textWidth;
    //内容的高度
    public float textHeight;

    public AutoSplitTextView(Context context) {
        this(context,null);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }

    /**
     * 自动分隔文字
     */
    public final String splitText(AutoSplitTextView textView){
        StringBuilder builder=new StringBuilder();
        String text=textView.getText().toString();
        paint=textView.getPaint();
        textWidth=textView.getWidth()-textView.getPaddingLeft()-textView.getPaddingRight();
        textHeight = textView.getHeight();
        // Breaks inserted earlier are stripped first, so a new width re-wraps from scratch;
        // newlines present in the original text are removed as well.
        text=text.replaceAll("\n","");
        if(paint.measureText(text)>textWidth){
            float w=0;
            for(int i=0;i<text.length();i++){
                char temp=text.charAt(i);
                float l=paint.measureText(String.valueOf(temp));
                w+=l;
                // Example with 100 px of room and 30 px characters: 30, 60 and 90 fit; at 120 a
                // break is added, i-- retries that character and w restarts at 0. The w==l test
                // places a character wider than the room alone on its line, which keeps it from
                // being retried forever.
                if(w<=textWidth || w==l)
                    builder.append(temp);
                else {
                    builder.append("\n");
                    i--;
                    w=0;
                }
            }
        }else {
            builder.append(text);
        }
        return builder.toString();
    }
    @Override
    public void onDraw(Canvas canvas) {
        //如果view的宽度改变，重新格式化字符串
        if (lastWidth != getWidth() || !content.equals(getText().toString())) {
            content = splitText(AutoSplitTextView.this);
            this.setText(content);
            lastWidth = getWidth();
        }
        super.onDraw(canvas);
    }
}
