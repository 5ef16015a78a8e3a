/*
 * Edit field for message templates that swallows Delete presses while the cursor sits near the
 * first "】" in the text. Every other key, and Delete elsewhere, goes to the normal EditText
 * handling.
 */
package com.sms.sms_sdk.msg.base.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/*
 * 此控件为实现短信模板编辑过程中的变量部分控制：
 * 光标位于以"】"结尾的变量部分附近时屏蔽删除键，防止变量被删除
 * */
public class FixedEditText extends EditText{
    public String fixedLen ="";

    public String getFixedLen() {
        return fixedLen;
    }
    public void setFixedLen(String fixedLen) {
        this.fixedLen = fixedLen;
    }
    public FixedEditText(Context context) {
        super(context);
    }

    public FixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(event.getKeyCode()==KeyEvent.KEYCODE_DEL){
                //光标落在变量部分（"】"之前四个字符到其后一个字符）时不处理删除
                Editable eText=getEditableText();
                int startStringPosition = getSelectionStart();
                String string=eText.toString();
                int locate = string.indexOf("】");
                // Example: in "abcdef】g" the mark is at index 6, so cursor positions 2 to 7 are
                // blocked and 8 is not. With no "】", indexOf gives -1 and only position 0 is
                // blocked. Returning false skips super, so the deletion never reaches the editor.
                if(startStringPosition>=locate-4&&startStringPosition<=locate+1){
                    return false;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
