package com.prisalin.localconfig;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
