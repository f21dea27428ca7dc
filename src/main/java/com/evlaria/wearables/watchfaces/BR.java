/*
 * Holds four fixed integer constants, numbered zero to three.
 */
package com.evlaria.wearables.watchfaces;

public class BR {
  public static final int _all = 0;

  public static final int category = 1;

  public static final int data = 2;

  public static final int face = 3;
}
