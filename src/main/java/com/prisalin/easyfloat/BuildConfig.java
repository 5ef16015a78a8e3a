package com.prisalin.easyfloat;

public final class BuildConfig {
}
