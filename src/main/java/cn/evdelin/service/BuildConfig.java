package cn.evdelin.service;

public final class BuildConfig {
}
