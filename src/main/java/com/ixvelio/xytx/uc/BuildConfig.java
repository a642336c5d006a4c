package com.ixvelio.xytx.uc;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
