package com.prisalin.ydsimplehttp;

public final class BuildConfig {
}
