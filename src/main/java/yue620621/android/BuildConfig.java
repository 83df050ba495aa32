package yue620621.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
