package net.drarara.pay.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 支付模块按名称查找资源ID
 */
public class ResourceHelper {

	private static int getIdentifier(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getViewId(Context context, String name) {
		return getIdentifier(context, "id", name);
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, "layout", name);
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, "string", name);
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, "drawable", name);
	}

	/**
	 * 自定义属性组，取自应用R类的styleable
	 */
	public static int[] getStyleableArray(Context context, String name) {
		return (int[]) getStyleableField(context, name);
	}

	/**
	 * 自定义属性在属性组中的下标
	 */
	public static int getStyleableIndex(Context context, String name) {
		return (Integer) getStyleableField(context, name);
	}

	private static Object getStyleableField(Context context, String name) {
		try {
			Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
			Field field = styleable.getField(name);
			return field.get(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("styleable not found: " + name, e);
		}
	}
}
