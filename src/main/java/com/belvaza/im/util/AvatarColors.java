package com.belvaza.im.util;

import com.drarara.jinmifeng.ncp.R;

import java.util.Random;

/**
 * 没有头像的联系人使用的彩色头像。
 */
public final class AvatarColors {

	public static final int[] resIds = {
			R.drawable.avatar_color_1, R.drawable.avatar_color_2, R.drawable.avatar_color_3,
			R.drawable.avatar_color_4, R.drawable.avatar_color_5, R.drawable.avatar_color_6,
			R.drawable.avatar_color_7, R.drawable.avatar_color_8, R.drawable.avatar_color_9,
			R.drawable.avatar_color_10, R.drawable.avatar_color_11, R.drawable.avatar_color_12,
			R.drawable.avatar_color_13, R.drawable.avatar_color_14, R.drawable.avatar_color_15,
			R.drawable.avatar_color_16, R.drawable.avatar_color_17, R.drawable.avatar_color_18,
			R.drawable.avatar_color_19, R.drawable.avatar_color_20, R.drawable.avatar_color_21,
			R.drawable.avatar_color_22, R.drawable.avatar_color_23 };

	private static final Random RANDOM = new Random();

	private AvatarColors() {
	}

	/**
	 * 在[0, bound)中随机取count个不同的下标，count不能大于bound
	 */
	public static int[] randomIndices(int count, int bound) {
		int[] all = new int[bound];
		for (int i = 0; i < bound; i++) {
			all[i] = i;
		}
		for (int i = 0; i < count; i++) {
			int j = i + RANDOM.nextInt(bound - i);
			int t = all[i];
			all[i] = all[j];
			all[j] = t;
		}
		int[] result = new int[count];
		System.arraycopy(all, 0, result, 0, count);
		return result;
	}
}
