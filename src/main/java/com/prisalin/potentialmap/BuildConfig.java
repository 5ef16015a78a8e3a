package com.prisalin.potentialmap;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
