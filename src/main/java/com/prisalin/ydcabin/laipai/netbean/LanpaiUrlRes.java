/*
 * Response whose payload is a plain string.
 */
package com.prisalin.ydcabin.laipai.netbean;

import com.prisalin.common_lib.net.ResponseBean;

public class LanpaiUrlRes extends ResponseBean<String> {
}
