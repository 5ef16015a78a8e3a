/*
 * Records a start and end character position; toString prints both fields.
 */
package com.sms.sms_sdk.msg.base.view.span;

//字符的位置
public class WordPosition {
    //开始位置
    public int start;
    //结束位置
    public int end;

    @Override
    public String toString() {
        return "WordPosition{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }
}
