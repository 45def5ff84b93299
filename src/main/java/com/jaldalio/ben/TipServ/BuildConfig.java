package com.jaldalio.ben.TipServ;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
