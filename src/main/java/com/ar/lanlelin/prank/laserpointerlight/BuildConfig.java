package com.ar.lanlelin.prank.laserpointerlight;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
