package com.prisalin.h5zcache;

/**
 * 描述：偶的R啊
 */
public final class R {
    private R() {
    }
}
