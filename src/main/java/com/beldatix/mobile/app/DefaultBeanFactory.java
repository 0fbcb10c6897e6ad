/*
 * Keeps one shared object per class in a map, but routes LoginUserResult through the
 * ApplicationPreference bean instead of the map. That bean must therefore be stored before a user
 * result is read or written. The factory also holds the context, a VersionInfo fixed at
 * construction, and the app's files directory path, which getAppKey returns.
 */
package com.beldatix.mobile.app;

import android.content.Context;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactory;
import com.beldatix.mobile.core.context.VersionInfo;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.HashMap;
import java.util.Map;

public class DefaultBeanFactory implements BeanFactory {
	private Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
	private Context context;
    /**
     * AbstractApplication passes null here and stores its real version data as a bean under
     * VersionInfo.class instead.
     */
    private final VersionInfo versionInfo;
    private String filesDirPath;
	
	public DefaultBeanFactory(Context context, VersionInfo versionInfo) {
		this.context = context;
        this.versionInfo = versionInfo;
        this.filesDirPath = this.context.getFilesDir().getPath();
	}
	
	@Override
	public Context getContext() {
		return this.context;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> clazz) {
		String className = clazz.getName();
		// A LoginUserResult request is answered by ApplicationPreference.getUserInfo(). Any other
		// class is a plain map lookup, which yields null when nothing was stored.
		if (className == null || !className.equals(LoginUserResult.class.getName())) {
			return (T)beans.get(clazz);
		}
		return (T)this.getBean(ApplicationPreference.class).getUserInfo();
	}
	
	public final void putBean(Class<?> clazz, Object object) {
		// Rejects objects that are not instances of clazz; null is never an instance, so a null
		// object throws here too.
		if (!clazz.isInstance(object)) {
			throw new IllegalArgumentException();
		}
		// A LoginUserResult is handed to ApplicationPreference.setUserInfo rather than kept in the
		// map.
		if (clazz != null && clazz.getName().equals(LoginUserResult.class.getName()) && object != null) {
			this.getBean(ApplicationPreference.class).setUserInfo((LoginUserResult)object);
		} else {
			if (clazz != null) {
				beans.put(clazz, object);
			}
		}
	}
	
	@Override
	public final void registerBean(Class<?> clazz) {
		// Removes any object stored for clazz, so later getBean calls for it return null.
		if (beans.containsKey(clazz)) {
			beans.remove(clazz);
		}
	}

    @Override
    public VersionInfo getVersionInfo() {
        return this.versionInfo;
    }

    @Override
    public String getAppKey() {
        return this.filesDirPath;
    }

    public void clear() {
		this.beans.clear();
	}
}
