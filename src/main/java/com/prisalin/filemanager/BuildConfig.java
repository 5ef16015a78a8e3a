package com.prisalin.filemanager;

public final class BuildConfig {
  public BuildConfig() {
  }
}
