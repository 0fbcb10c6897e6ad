package net.drarara.pay.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	/** dp转px */
	public static int toPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
