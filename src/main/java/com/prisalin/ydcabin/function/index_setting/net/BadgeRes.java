/*
 * Response whose payload is a single boxed Integer; unboxing a null one throws.
 */
package com.prisalin.ydcabin.function.index_setting.net;

import com.prisalin.common_lib.net.ResponseBean;

public class BadgeRes extends ResponseBean<Integer> {

}
