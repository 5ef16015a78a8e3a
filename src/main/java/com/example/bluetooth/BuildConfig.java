package com.example.bluetooth;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {

  public BuildConfig() {}
}
