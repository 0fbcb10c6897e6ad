/*
 * Contract for running Runnables now, after a delay, as a Future, or posted.
 */
package com.beldatix.mobile.core;

import java.util.concurrent.Future;

public interface Executable {
	void execute(Runnable command);
	
	void executeDelayed(Runnable command, long delayMillis);
	
	Future<?> submit(Runnable task);
	
	void post(Runnable task);
}
