package com.prisalin.android.download;

public final class BuildConfig {
}
