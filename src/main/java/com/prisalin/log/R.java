package com.prisalin.log;

public final class R {
}
