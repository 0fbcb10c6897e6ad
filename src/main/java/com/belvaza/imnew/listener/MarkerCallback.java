/*
 * Declares no methods; it only marks the types that implement it.
 */
package com.belvaza.imnew.listener;

public interface MarkerCallback {
}
