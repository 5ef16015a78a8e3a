/*
 * Marker annotation for fields and parameters; source retention drops it from compiled classes.
 */
package com.prisalin.h5zcache.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface Strategy {
}
