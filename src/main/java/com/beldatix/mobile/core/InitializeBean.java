/*
 * Contract for objects that have a single initialize step.
 */
package com.beldatix.mobile.core;

public interface InitializeBean {
	void initialize();
}
