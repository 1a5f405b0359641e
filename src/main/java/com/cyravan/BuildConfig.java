package com.cyravan;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
