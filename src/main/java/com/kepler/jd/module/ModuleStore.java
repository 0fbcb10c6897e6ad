/*
 * Holds a map of ZipEntry objects keyed by string, together with the current ModuleItem;
 * removeEntries deletes keys from that shared map.
 */
package com.kepler.jd.module;

import com.kepler.jd.util.DebugLog;

import java.util.List;
import java.util.Map;

public class ModuleStore {
	private Map<String, ZipEntry> modules;
	private ModuleItem current;

	public ModuleItem getCurrent() {
		return current;
	}

	public void setCurrent(ModuleItem current) {
		this.current = current;
	}

	public void removeEntries(List<String> removes) {
		// Does nothing before a map has been set or when the list is null; Map.remove ignores keys
		// that are absent.
		if (modules == null || removes == null) {
			return;
		}

		for (String s : removes) {
			DebugLog.logWarning("devlog", "zip解压删除" + s);
			modules.remove(s);
		}
	}

	public void setModules(Map<String, ZipEntry> entries) {
		this.modules = entries;
	}

	public Map<String, ZipEntry> getModules() {
		return modules;
	}
}
