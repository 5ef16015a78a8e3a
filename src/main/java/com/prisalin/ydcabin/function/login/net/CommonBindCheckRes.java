/*
 * Response wrapper whose typed payload class, ResponseData, declares no fields.
 */
package com.prisalin.ydcabin.function.login.net;

import com.prisalin.common_lib.net.ResponseBean;

public class CommonBindCheckRes extends ResponseBean<CommonBindCheckRes.ResponseData> {

    public static class ResponseData {

    }
}
