/*
 * Empty marker interface implemented by YdWeexRequestParams.
 */
package com.prisalin.ydsimplehttp.net;

public interface YdBaseRequestParams {
}
