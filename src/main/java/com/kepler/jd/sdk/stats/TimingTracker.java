package com.kepler.jd.sdk.stats;

import com.kepler.jd.util.DebugLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Logs elapsed times between the start, intermediate steps and the end of a named process.
 */
public class TimingTracker {
	long startTime;
	long endTime;
	Long lastTime;

	Map<String, Long> startTimes = new HashMap<String, Long>();
	Map<String, Long> stepTimes = new HashMap<String, Long>();

	/**
	 * Marks the start of the timing for the given name.
	 */
	public void start(String name) {
		lastTime = new Date().getTime();
		startTime = lastTime;
		DebugLog.logWarning("timing", "start:" + name);
	}

	/**
	 * Logs the time since the recorded step (or the last mark) and, on the second finish for the
	 * same name, the total time since start.
	 */
	public void finish(String name) {
		endTime = new Date().getTime();

		// A name with a recorded step logs the time since that step. Otherwise it logs the time
		// since the last mark and stores this end as the name's step time.
		Long s = stepTimes.get(name);
		if (s != null) {
			lastTime = endTime;
			DebugLog.logWarning("timing", "302完成:" + (endTime - s) + "  " + name);
		} else {
			// Needs start or recordStep to have run first, because lastTime is unboxed here.
			DebugLog.logWarning("timing", "should E:" + (endTime - lastTime)
					+ name);
			stepTimes.put(name, new Long(endTime));
		}

		// The first finish for a name only records it. The total since start is logged from the
		// second finish onward.
		if (startTimes.containsKey(name))
			DebugLog.logWarning("timing", "总共结束" + (endTime - startTime));
		else
			startTimes.put(name, endTime);
	}

	/**
	 * Logs the time since the last mark and records the current time for the given step.
	 */
	public void recordStep(String name) {
		Long current = new Long(new Date().getTime());
		DebugLog.logWarning("timing", "should:" + (current - lastTime) + " "
				+ name);

		// Each step becomes the reference point for the next step or finish.
		lastTime = current;
		stepTimes.put(name, lastTime);
	}
}
