package com.st.vanbardriver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Full permission name, prefixed with the app package name.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.st.vanbardriver.permission.C2D_MESSAGE";
  }
}
