package com.prisalin.yyonekey.bean;

import com.prisalin.yyonekey.okhttp.base.YYSmsResponseBean;

/**
 * Answer of /v2/appIdValidate/getOneClickLog. The log report only reads result and remark, so data
 * is taken as whatever the server sends.
 */
public class GetOneClickLogRes extends YYSmsResponseBean<Object> {
}
