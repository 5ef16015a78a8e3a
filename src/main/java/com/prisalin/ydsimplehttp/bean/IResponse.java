package com.prisalin.ydsimplehttp.bean;

/**
 * 网关应答约定：SimpleNet 据 success() 决定回调 onSuccess 或 onFailure(errorCode(), msg())
 */
public interface IResponse {

    boolean success();

    String errorCode();

    String msg();
}
