/*
 * ThreadLocal giving each thread its own SimpleDateFormat built from pattern, using the default
 * locale when locale is null.
 */
package com.prisalin.android.nav.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {
    public String pattern;
    public Locale locale;

    @Override
    public SimpleDateFormat initialValue() {
        SimpleDateFormat simpleDateFormat = null;
        try {
            // pattern must be set before a thread's first get. If construction throws, the error
            // is printed and that thread's value is null.
            simpleDateFormat = this.locale == null ? new SimpleDateFormat(this.pattern, Locale.getDefault()) : new SimpleDateFormat(this.pattern, this.locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simpleDateFormat;
    }
}
