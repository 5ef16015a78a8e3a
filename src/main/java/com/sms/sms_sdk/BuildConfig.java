package com.sms.sms_sdk;

public final class BuildConfig {}
