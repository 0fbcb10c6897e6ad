/*
 * An empty package-private class with no members or behavior.
 */
package com.belvaza.ui.activity.ecard;

class EcardStubB {
}
