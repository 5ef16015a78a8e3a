package com.prisalin.android.sensors;

public final class BuildConfig {
}
