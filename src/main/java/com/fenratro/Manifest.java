/*
 * Holds the app's custom permission name as a string constant.
 */
package com.fenratro;

public final class Manifest { 
  public static final class permission { 
    public final static String JPUSH_MESSAGE="com.fenratro.permission.JPUSH_MESSAGE"; 
  } 
}
