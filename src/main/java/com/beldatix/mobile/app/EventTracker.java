/*
 * Contract for recording named events, optionally with an integer value and string parameters,
 * plus an enabled check.
 */
package com.beldatix.mobile.app;

import java.util.HashMap;

public interface EventTracker {
	
	public void trackEvent(String eventId);
	
	public void trackEventWithValue(String eventId, int value);
	
	public void trackEventWithParams(String eventId, int value, HashMap<String, String> params);
	
	public boolean isEnabled();
	
}
