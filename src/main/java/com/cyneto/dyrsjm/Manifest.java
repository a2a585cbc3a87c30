/*
 * Holds the app's custom permission names as string constants, nested in the permission class for
 * code that checks them.
 */
package com.cyneto.dyrsjm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.cyneto.dyrsjm.permission.C2D_MESSAGE";
    public static final String MESSAGE="com.cyneto.dyrsjm.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.cyneto.dyrsjm.permission.MIPUSH_RECEIVE";
  }
}
