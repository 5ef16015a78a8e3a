package com.prisalin.marketupdate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
