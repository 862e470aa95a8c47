package org.talbenor.mvyqs;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
