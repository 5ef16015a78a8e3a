package com.prisalin.android.nav;

public final class BuildConfig {
}
