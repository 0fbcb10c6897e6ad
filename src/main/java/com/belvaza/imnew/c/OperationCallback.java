/*
 * Pairs a start notice with a result given as an int type and String data, answered by a boolean.
 */
package com.belvaza.imnew.c;

public abstract interface OperationCallback
{
  public abstract void onStart();
  
  public abstract boolean onResult(int type, String data);
}
