package com.zalvara.worldtourbv;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
