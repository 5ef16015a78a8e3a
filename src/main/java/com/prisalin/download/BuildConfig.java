package com.prisalin.download;

public final class BuildConfig {
}
