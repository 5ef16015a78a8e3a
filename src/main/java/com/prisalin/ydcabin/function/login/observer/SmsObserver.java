/*
 * Watches SMS content changes and, when the newest inbox message contains a fixed keyword, takes
 * the first six-digit run from its body and hands it to the registered listener. The raw URI is
 * ignored, and the found code is kept in a public field before the callback runs.
 */
package com.prisalin.ydcabin.function.login.observer;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.prisalin.common_lib.app.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver {
    public SmsListener listener;
    public String code;

    public interface SmsListener {
        void onResult(String result);
    }

    protected SmsObserver() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // 忽略 raw 通知，只读取收件箱
        if (uri.toString().equals("content://sms/raw")) {
            return;
        }
        Uri inboxUri = Uri.parse("content://sms/inbox");
        // Sorting by date descending makes moveToFirst land on the newest inbox message, the only
        // row read.
        Cursor c = BaseApplication.getApplication().getContentResolver().query(inboxUri, null, null, null, "date desc");
        if (c != null && c.moveToFirst()) {
            String body = c.getString(c.getColumnIndex("body"));
            if(!body.contains("示例快递")){
                c.close();
                return;
            }
            // 取六位验证码
            Matcher m = Pattern.compile("(\\d{6})").matcher(body);
            if (m.find()) {
                code = m.group(0);
                listener.onResult(code);
            }
        }
        if (c != null) {
            c.close();
        }
    }
}
