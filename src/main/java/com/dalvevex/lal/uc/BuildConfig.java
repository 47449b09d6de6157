package com.dalvevex.lal.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
