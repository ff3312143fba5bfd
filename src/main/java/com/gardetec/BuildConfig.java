package com.gardetec;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
