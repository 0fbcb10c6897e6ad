package com.drarara.mobile.virtualcard;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
