/*
 * Collects untyped span option objects in a mutable list, initially empty.
 */
package com.sms.sms_sdk.msg.base.view.span;

import java.util.ArrayList;
import java.util.List;

public class SpanOptions {
    public List<Object> items = new ArrayList<>();
}
