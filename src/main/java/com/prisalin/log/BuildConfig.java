package com.prisalin.log;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
