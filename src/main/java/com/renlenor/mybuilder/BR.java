package com.renlenor.mybuilder;

/** The ids of the variables of the app's data binding layouts. */
public class BR {
  public static final int selectedMedia = 1;
}
