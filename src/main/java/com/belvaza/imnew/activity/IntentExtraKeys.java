/*
 * Holds two shared string key constants used as intent extra names.
 */
package com.belvaza.imnew.activity;

public class IntentExtraKeys {
	public static final String jiaofeiExtra = "JIAOFEI";
	public static final String groupNameExtra = "GROUPNAME";
}
