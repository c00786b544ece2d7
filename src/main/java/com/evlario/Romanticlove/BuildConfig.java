package com.evlario.Romanticlove;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
