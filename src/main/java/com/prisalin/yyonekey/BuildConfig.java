package com.prisalin.yyonekey;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
