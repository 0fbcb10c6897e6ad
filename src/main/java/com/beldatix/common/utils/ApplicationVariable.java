/*
 * Singleton facade over the Variable bean from BeanFactoryHelper. The first getInstance call
 * builds the instance; its constructor looks up the bean once and stores it in a static field.
 * Every get and put after that forwards unchanged to that bean, so the bean factory must hold a
 * Variable before getInstance is first called.
 */
package com.beldatix.common.utils;

import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

public class ApplicationVariable implements Variable {
	/**
	 * Assigned only by the private constructor, so it stays null until getInstance has run once.
	 */
	private static Variable variable;
	private static ApplicationVariable instance;

	private ApplicationVariable(){
		variable = BeanFactoryHelper.getBeanFactory().getBean(Variable.class);
	}

	public static ApplicationVariable getInstance() {
		if (instance == null)
			instance = new ApplicationVariable();
		return instance;
	}

	@Override
	public float getFloat(String s, float f) {
		return variable.getFloat(s, f);
	}

	@Override
	public int getInt(String s, int i) {
		return variable.getInt(s, i);
	}

	@Override
	public long getLong(String s, long l) {
		return variable.getLong(s, l);
	}

	@Override
	public String getString(String s, String s1) {
		return variable.getString(s, s1);
	}

	@Override
	public boolean getBoolean(String s, boolean flag) {
		return variable.getBoolean(s, flag);
	}

	@Override
	public void putFloat(String s, float f) {
		variable.putFloat(s, f);
	}

	@Override
	public void putInt(String s, int i) {
		variable.putInt(s, i);
	}

	@Override
	public void putLong(String s, long l) {
		variable.putLong(s, l);
	}

	@Override
	public void putString(String s, String s1) {
		variable.putString(s, s1);
	}

	@Override
	public void putBoolean(String s, boolean flag) {
		variable.putBoolean(s, flag);
	}
}
