package com.google.purchase;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
