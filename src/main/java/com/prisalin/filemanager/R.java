package com.prisalin.filemanager;

public final class R {
  public R() {
  }
}
