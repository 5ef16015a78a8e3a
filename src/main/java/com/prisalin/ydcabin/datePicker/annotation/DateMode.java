/*
 * Declares a member-less marker annotation that is kept only in source and dropped from compiled
 * classes.
 */
package com.prisalin.ydcabin.datePicker.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DateMode {
}
