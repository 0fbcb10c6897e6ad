/*
 * Lets implementers expose a string that serves as their key.
 */
package com.belvaza.rest.entities;

public interface PrimaryKeyed {
    String getPrimaryKey();
}
