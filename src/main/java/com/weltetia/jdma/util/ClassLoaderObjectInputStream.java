/*
 * Object stream that resolves the classes of deserialized objects through a supplied class loader
 * instead of the default lookup.
 */
package com.weltetia.jdma.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class ClassLoaderObjectInputStream extends ObjectInputStream
{
	final ClassLoader classLoader;

	ClassLoaderObjectInputStream(InputStream is, ClassLoader classLoader) throws IOException
	{
		super(is);
		this.classLoader = classLoader;
	}

	@Override
	public Class<?> resolveClass(ObjectStreamClass osc) throws IOException, ClassNotFoundException
	{
		// Passing false loads the class without running its static initializers; if the loader
		// cannot find it, ClassNotFoundException propagates to the caller.
		Class<?> cls = Class.forName(osc.getName(), false, classLoader);
		if (cls == null)
			cls = super.resolveClass(osc);
		return cls;
	}

}
