package com.welnezo.Sorry.SMS.Collection;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
