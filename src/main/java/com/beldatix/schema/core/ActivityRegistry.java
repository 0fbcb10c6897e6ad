/*
 * Maps scheme strings to activity names: register stores entries in a HashMap, and findActivity
 * looks them up, returning null for an empty scheme and throwing ActivityNotFoundException when a
 * non-empty scheme has no entry.
 */
package com.beldatix.schema.core;

import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.schema.sdk.ActivityNotFoundException;
import com.beldatix.schema.sdk.ActivityProvider;

import java.util.HashMap;
import java.util.Map;

public class ActivityRegistry implements ActivityProvider
{
	private Map<String, String> activities = new HashMap<String, String>();
	
	@Override
	public String findActivity(String scheme) throws ActivityNotFoundException
	{
		if(!StringUtils.isEmpty(scheme))
		{
			String activity = activities.get(scheme);
			if(activity != null)
			{
				return activity;
			}
			throw new ActivityNotFoundException("not found register activity: " + scheme);
		}
		else
		{
			return null;
		}
	}
	
	@Override
	public void register(String scheme, String activity)
	{
		// A repeated scheme replaces the activity stored for it earlier.
		activities.put(scheme, activity);
	}
	
	public void setActivities(Map<String, String> activities) {
		// Keeps the given map itself, so later register calls write into the caller's map.
		this.activities = activities;
	}
}
