package cn.drarara.nfc.ecard.fzinfolk.util;

import android.content.Context;

/**
 * 按名称查找资源ID
 */
public class ResourceUtil {

	/**
	 * @param type 资源类型，如"string"、"drawable"、"style"、"id"
	 * @return 资源ID，找不到时为0
	 */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
