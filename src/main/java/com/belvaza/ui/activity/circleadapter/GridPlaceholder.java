/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belvaza.ui.activity.circleadapter;

class GridPlaceholder {
}
