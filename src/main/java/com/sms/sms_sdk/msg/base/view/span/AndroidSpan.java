/*
 * Holds one shared mutable span builder, starting empty, for styled text.
 */
package com.sms.sms_sdk.msg.base.view.span;

import android.text.SpannableStringBuilder;

public class AndroidSpan {
    public SpannableStringBuilder spannable = new SpannableStringBuilder("");
}
