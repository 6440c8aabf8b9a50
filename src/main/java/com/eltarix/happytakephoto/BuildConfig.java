package com.eltarix.happytakephoto;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
