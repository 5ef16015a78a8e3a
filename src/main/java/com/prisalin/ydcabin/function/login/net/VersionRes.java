/*
 * Response wrapper whose payload is a single String, with no members of its own.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

public class VersionRes extends ResponseBean<String> {
}
