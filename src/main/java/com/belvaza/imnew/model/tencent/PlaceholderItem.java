/*
 * An empty class with no fields or methods.
 */
package com.belvaza.imnew.model.tencent;

public class PlaceholderItem {
}
