/*
 * Forwards runnables to the Executable bean from BeanFactoryHelper; post is executeDelayed with
 * zero delay.
 */
package com.beldatix.common.utils;

import com.beldatix.mobile.core.Executable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

import java.util.concurrent.Future;

public class TaskExecutor {
	private static final TaskExecutor instance;
	private Executable executable;

	static {
		instance = new TaskExecutor();
	}
	
	public TaskExecutor(){
		executable = BeanFactoryHelper.getBeanFactory().getBean(Executable.class);
	}

	public static TaskExecutor getInstance(){
		return instance;
	}
	
	public final void post(Runnable r){
		executable.executeDelayed(r, 0l);
	}
	
	public final void postDelayed(Runnable r,long milis){
		executable.executeDelayed(r, milis);
	}
	
	public final void execute(Runnable r){
		executable.execute(r);
	}
	
	public final Future<?> submit(Runnable r){
		executable.submit(r);
		return null;
	}
}
