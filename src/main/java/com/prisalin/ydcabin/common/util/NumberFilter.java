/*
 * Input filter that keeps an EditText to a non-negative number with at most integerDigits integer
 * digits and decimalDigits decimal places. For each edit it builds the text the field would hold
 * and rejects inserted text that contains no digit (or dot). It strips leading zeros by rewriting
 * editText directly. It then keeps or drops the edit by matching the whole result against a
 * pattern built from the two digit counts, which are read on every call.
 */
package com.prisalin.ydcabin.common.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Title: NumberFilter</p>
 */
public class NumberFilter implements InputFilter {

    // 小数位数，为0时只能输入整数
    public int decimalDigits;
    // 整数位数
    public int integerDigits;
    // 输入框
    public EditText editText;

    /**
     * 限制输入
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {


        // result is the text after the edit: what lies left of dstart, then the inserted source,
        // then what lies right of dend. For example, inserting "3" at position 1 of "12" gives
        // "132".
        String beforeText = dest.toString();
        //非选中状态时，光标所处位置的左侧内容
        String left = beforeText.substring(0, dstart);
        //光标右侧内容
        String right = "";
        if (dend < beforeText.length()) {
            right = beforeText.substring(dend);
        }
        //新内容拼接
        String result = left + source + right;
        // A deletion has an empty source. Replacing it with "1" lets the deletion pass the
        // character check below, while result already holds the shortened text.
        if (TextUtils.isEmpty(source)) {
            source = "1";
        }
        //0到9的数字
        String regexNumber;
        if (decimalDigits == 0) {
            regexNumber = "[\\d]+";
        } else {
            regexNumber = "[\\d.]+";
        }
        //正则验证
        Pattern pWord = Pattern.compile(regexNumber);
        Matcher mWord = pWord.matcher(source);
        // find() needs only one matching character, so "a1" passes here; the full-text patterns
        // below make the final decision.
        if (!mWord.find()) {
            return "";
        }
        //第一个字符为0时，如果第二个字符不为小数点，则去掉开头的0
        if (result.length() >= 2 && result.charAt(0) == '0' && result.charAt(1) != '.') {
            while (result.length() > 1 && result.charAt(0) == '0') {
                result = result.substring(1);
            }
            //小数点前没有数字时自动补0
            if (result.charAt(0) == '.') {
                result = "0" + result;
            }
            //重置edittext
            editText.setText(result);
            editText.setSelection(editText.getText().toString().length());
            return "";
        }
        //只能输入一个小数点
        if (result.indexOf(".") != result.lastIndexOf(".")) {
            return "";
        } else if (result.contains(".")) {
            // With integerDigits 3 and decimalDigits 2, "123.45" and "1." match, while "1234.5"
            // and "1.234" don't. Returning null keeps the edit as typed, and returning "" drops
            // the inserted text.
            Pattern p = Pattern
                    .compile("^\\d{1," + this.integerDigits + "}\\.\\d{0," + this.decimalDigits
                            + "}$");
            Matcher m = p.matcher(result);
            if (m.find()) {
                return null;
            }
            return "";
        } else {
            // With integerDigits 3, "999" is kept and "1000" is dropped. For a deletion, source is
            // already empty, so returning "" still removes the characters, even when the result is
            // empty.
            Pattern p = Pattern.compile("^\\d{1," + this.integerDigits + "}$");
            Matcher m = p.matcher(result);
            if (m.find()) {
                return null;
            }
            return "";
        }
    }
}
