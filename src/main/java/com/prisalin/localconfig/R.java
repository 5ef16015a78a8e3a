package com.prisalin.localconfig;

public final class R {
}
